package com.valmerix.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.valmerix.R
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to an enrolled-courses request. For the documents tab the courses and categories are
 * kept for the next opening, and the tab lists the courses of its category (the first category
 * the user follows when none is chosen yet), or says that there are none. LeaveCourseActivity
 * gets the courses, ChangeAddRemoveClassActivity the exams.
 */
class EnrolledCoursesCallback : Callback<CourseDictionary?> {
    private var fragment: AllDocsOfCourses? = null
    private var activity: FragmentActivity? = null
    private var paramsText: String = ""
    private var leaveCourseActivity: LeaveCourseActivity? = null
    private var changeClassActivity: ChangeAddRemoveClassActivity? = null

    constructor(fragment: AllDocsOfCourses, activity: FragmentActivity?, paramsText: String, params: CommonParams) {
        this.fragment = fragment
        this.activity = activity
        this.paramsText = paramsText
    }

    constructor(activity: LeaveCourseActivity, context: LeaveCourseActivity, paramsText: String) {
        this.leaveCourseActivity = activity
        this.paramsText = paramsText
    }

    constructor(activity: ChangeAddRemoveClassActivity, context: ChangeAddRemoveClassActivity, paramsText: String) {
        this.changeClassActivity = activity
        this.paramsText = paramsText
    }

    override fun onResponse(call: Call<CourseDictionary?>, response: Response<CourseDictionary?>) {
        val dictionary = response.body()
        leaveCourseActivity?.let { showCourses(it, dictionary); return }
        changeClassActivity?.let { showExams(it, dictionary); return }
        val fragment = fragment!!
        val activity = activity
        val binding = fragment.binding
        if (activity == null || binding == null) return
        if (dictionary == null) {
            CommonUtil.sendErrorFeedback(activity, response.code().toString(), "", "getEnrolledCourses", paramsText)
            fragment.showEmptyState(true)
            return
        }
        val courses: MutableList<Course?> = ArrayList(dictionary.enrolledCourses.orEmpty())
        val categories = dictionary.userCategoriesOfInterest.orEmpty()
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("enrolled_course", Gson().toJson(courses))
            .putString("userCategoriesOfInterest", Gson().toJson(categories))
            .apply()
        if (fragment.defaultCategoryId.isEmpty() && categories.isNotEmpty()) {
            fragment.defaultCategoryId = categories[0].categoryId
            fragment.selectedCategoryId = categories[0].categoryId
            fragment.selectedCategoryName = categories[0].categoryName
            binding.tvAddExamTitle.text = categories[0].categoryName + " package"
        }
        fragment.courseList = AllDocsOfCourses.filterCoursesByCategory(fragment.defaultCategoryId, courses)
        fragment.docsAdapter!!.courses = fragment.courseList
        fragment.docsAdapter!!.totalCount = fragment.courseList.size
        fragment.docsAdapter!!.notifyDataSetChanged()
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
        if (fragment.courseList.isEmpty()) fragment.showEmptyState(true)
    }

    private fun showCourses(a: LeaveCourseActivity, body: CourseDictionary?) {
        a.swipeRefreshLayout.isRefreshing = false
        a.progressWheel.stopSpinning()
        a.progressWheel.visibility = View.GONE
        a.courses.clear()
        body?.enrolledCourses?.let { a.courses.addAll(it) }
        a.adapter.notifyDataSetChanged()
        if (a.courses.isEmpty()) {
            a.placeholderText.setText(if (body == null) R.string.something_went_wrong else R.string.no_enrolled_courses)
        } else {
            a.placeholderLayout.visibility = View.GONE
        }
    }

    private fun showExams(a: ChangeAddRemoveClassActivity, body: CourseDictionary?) {
        a.categories.clear()
        body?.userCategoriesOfInterest?.let { a.categories.addAll(it) }
        a.adapter.visibleCount = Math.min(3, a.categories.size)
        if (a.categories.size > 3) {
            val more = a.categories.size - 3
            a.binding.tvViewMoreExam.visibility = View.VISIBLE
            a.binding.tvViewMoreExam.text = "View " + more + if (more == 1) " more exam" else " more exams"
        } else {
            a.binding.tvViewMoreExam.visibility = View.GONE
        }
        a.adapter.notifyDataSetChanged()
        if (body != null && a.categories.isEmpty()) {
            a.showJoinExamBottomSheet()
        }
    }

    override fun onFailure(call: Call<CourseDictionary?>, t: Throwable) {
        leaveCourseActivity?.let {
            it.swipeRefreshLayout.isRefreshing = false
            it.progressWheel.stopSpinning()
            it.placeholderLayout.visibility = View.GONE
            it.noInternetLayout.visibility = View.VISIBLE
            return
        }
        if (changeClassActivity != null) return
        fragment!!.binding?.shimmerLayout?.visibility = View.GONE
        fragment!!.showEmptyState(true)
    }
}
