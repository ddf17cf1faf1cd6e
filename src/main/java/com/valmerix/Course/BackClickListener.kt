package com.valmerix.Course

import android.app.Activity
import android.view.View

/** Back buttons of the app's toolbars; [action] names the screen. 5: the notifications screen. */
class BackClickListener(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            5 -> (target as Activity).onBackPressed()
        }
    }
}
