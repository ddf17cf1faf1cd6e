package com.valmerix.Course

import android.app.Activity
import android.view.View
import com.valmerix.fragment.StreakDetailsBottomSheet

/**
 * Shared click listener; [action] selects which screen's handler runs. 5: the notifications
 * screen's toolbar action closes it; 9: the streak sheet's "continue learning" closes the sheet.
 */
class ClickHandler(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            5 -> (target as Activity).finish()
            9 -> (target as StreakDetailsBottomSheet).dismiss()
        }
    }
}
