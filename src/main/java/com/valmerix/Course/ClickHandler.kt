package com.valmerix.Course

import android.app.Activity
import android.view.View

/**
 * Shared click listener; [action] selects which screen's handler runs. 5: the notifications
 * screen's toolbar action closes it.
 */
class ClickHandler(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            5 -> (target as Activity).finish()
        }
    }
}
