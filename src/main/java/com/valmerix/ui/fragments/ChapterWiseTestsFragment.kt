/*
 * Shows a course's chapter names as a vertical list of text rows. Once the view exists, the
 * fragment observes its own courseDetails LiveData through a CourseDetailsObserver built from the
 * courseId argument and the current course. showChapters is the call that redraws the rows.
 */
package com.valmerix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.valmerix.R
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.util.UserCacheManager

/**
 * The chapters of a course, fetched afresh each time the host's course details change. Arguments:
 * courseId.
 */
class ChapterWiseTestsFragment : Fragment() {
    lateinit var sessionManager: UserCacheManager
    val courseDetails = MutableLiveData<CourseDetailsObject>()
    var course: Course? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chapter_wise_tests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sessionManager = UserCacheManager(requireContext())
        // course is read once here, so a later assignment to it does not reach this observer.
        // requireArguments throws if the fragment has no arguments.
        courseDetails.observe(viewLifecycleOwner, CourseDetailsObserver(this, requireArguments().getString("courseId"), course, false))
    }

    /** Shows the course's chapters, one a line. */
    fun showChapters(chapters: List<String>) {
        // requireView throws without a live view. Clearing first makes each call replace the rows,
        // so an empty list leaves the layout blank.
        val list = requireView().findViewById<LinearLayout>(R.id.llChapters)
        list.removeAllViews()
        for (chapter in chapters) {
            val row = TextView(requireContext())
            row.text = chapter
            row.setPadding(0, 12, 0, 12)
            list.addView(row)
        }
    }
}
