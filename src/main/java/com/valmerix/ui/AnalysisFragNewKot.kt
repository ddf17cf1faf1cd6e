package com.valmerix.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.valmerix.home.HomeActivity

/**
 * The user's learning analysis page. Its buttons reach it through the shared dispatchers
 * (Course/ReviseClickListener 7, Course/ActionClickListener2 11, activity/ActionClickListener 13,
 * activity/ClickHandler 11); nothing in these sources shows the page itself.
 */
class AnalysisFragNewKot : Fragment() {

    companion object {
        /** Go to my courses: home's learn tab, told that it comes from the analysis. */
        @JvmStatic
        fun onPrimaryClick(fragment: AnalysisFragNewKot, view: View?) {
            fragment.startActivity(
                Intent(fragment.requireActivity(), HomeActivity::class.java)
                    .putExtra("tab_index", 0).putExtra("analysis", true)
            )
        }

        /** Closes the analysis. */
        @JvmStatic
        fun onSecondaryClick(fragment: AnalysisFragNewKot, view: View?) {
            fragment.requireActivity().finish()
        }

        @JvmStatic
        fun handleViewClick(fragment: AnalysisFragNewKot, view: View?) = onPrimaryClick(fragment, view)

        @JvmStatic
        fun handleClick(fragment: AnalysisFragNewKot, view: View?) = onSecondaryClick(fragment, view)
    }
}
