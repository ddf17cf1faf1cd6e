package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.valmerix.activity.RecommendedTestActivity

/**
 * Practice taps, one action number each: 0 (the saved list's incorrect questions) opens the tests
 * to practise, 18 closes the practice help dialog.
 */
class PracticeClickListener(private val target: Any, private val action: Int = 0) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> (target as Activity).let { it.startActivity(Intent(it, RecommendedTestActivity::class.java)) }
            18 -> (target as Dialog).dismiss()
        }
    }
}
