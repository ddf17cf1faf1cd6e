package com.valmerix.Course

import android.app.Activity
import android.view.View
import com.valmerix.fragment.StreakDetailsBottomSheet

/**
 * Shared click listener; [action] selects which screen's handler runs. 3: the AI answer screen's
 * share sends the question and its answer; 5: the notifications
 * screen's toolbar action closes it; 9: the streak sheet's "continue learning" closes the sheet.
 */
class ClickHandler(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // the AI answer screen's share: the question and its answer, to any app
            3 -> (target as com.valmerix.activity.AskValmerixAi).let {
                val text = "${it.question}\n\n${it.lastAnswer ?: ""}"
                val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(android.content.Intent.EXTRA_TEXT, text)
                it.startActivity(android.content.Intent.createChooser(send, it.getString(com.valmerix.R.string.share_answer)))
            }
            5 -> (target as Activity).finish()
            9 -> (target as StreakDetailsBottomSheet).dismiss()
        }
    }
}
