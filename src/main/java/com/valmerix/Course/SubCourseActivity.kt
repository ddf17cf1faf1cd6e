/*
 * Lists a course's sub-courses and embeds a chapter-wise tests fragment for the same course.
 * onCreate attaches the fragment and the details observer before the first refresh. Each time the
 * view model's details change, the rows are rebuilt and the fragment gets the course and its
 * course list again. Refresh runs apiCallGetAllCourseDetailsCoroutine in the activity's lifecycle
 * scope.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsObject
import com.valmerix.ui.fragments.ChapterWiseTestsFragment
import kotlinx.coroutines.launch

/**
 * A course's sub-courses, each opening its course screen, and the course's chapters below; Refresh
 * fetches the course's details again. Extras: courseId.
 */
class SubCourseActivity : BaseActivity() {
    lateinit var viewModel: SubCourseViewModel
    /**
     * Empty when the extra is absent.
     */
    var sourceUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_course)
        viewModel = ViewModelProvider(this)[SubCourseViewModel::class.java]
        viewModel.courseId = intent.getStringExtra("courseId")
        sourceUrl = intent.getStringExtra("sourceUrl") ?: ""
        val fragment = ChapterWiseTestsFragment()
        fragment.arguments = Bundle().apply { putString("courseId", viewModel.courseId) }
        // commitNow attaches the fragment at once, so it exists before the observer writes its
        // fields.
        supportFragmentManager.beginTransaction().replace(R.id.chaptersContainer, fragment).commitNow()
        viewModel.courseDetails.observe(this) { details ->
            findViewById<TextView>(R.id.tvCourseName).text = details.courseName
            val list = findViewById<LinearLayout>(R.id.llSubCourses)
            list.removeAllViews()
            for (item in details.courseList.orEmpty()) {
                val row = TextView(this)
                row.text = item.courseName
                row.setPadding(0, 16, 0, 16)
                row.setOnClickListener {
                    // The course screen reads courseId as a string extra, hence toString.
                    startActivity(Intent(this, CourseActivity::class.java).putExtra("courseId", item.courseId.toString()))
                }
                list.addView(row)
            }
            fragment.course = Course(viewModel.courseId, details.courseName)
            // Set on every update, so the fragment follows each refresh.
            fragment.courseDetails.value = CourseDetailsObject(details.courseList)
        }
        findViewById<Button>(R.id.btnRefresh).setOnClickListener { refresh() }
        // Runs after the observer is attached, so the first answer is shown.
        refresh()
    }

    private fun refresh() {
        // lifecycleScope cancels the coroutine when the activity is destroyed.
        lifecycleScope.launch { apiCallGetAllCourseDetailsCoroutine(this@SubCourseActivity) }
    }
}
