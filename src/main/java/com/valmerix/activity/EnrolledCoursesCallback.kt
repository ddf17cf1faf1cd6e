package com.valmerix.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to the enrolled-courses request of the documents tab: the courses and categories are
 * kept for the next opening, and the tab lists the courses of its category (the first category
 * the user follows when none is chosen yet), or says that there are none.
 */
class EnrolledCoursesCallback(
    private val fragment: AllDocsOfCourses,
    private val activity: FragmentActivity?,
    private val paramsText: String,
    private val params: CommonParams
) : Callback<CourseDictionary?> {
    override fun onResponse(call: Call<CourseDictionary?>, response: Response<CourseDictionary?>) {
        val dictionary = response.body()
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

    override fun onFailure(call: Call<CourseDictionary?>, t: Throwable) {
        fragment.binding?.shimmerLayout?.visibility = View.GONE
        fragment.showEmptyState(true)
    }
}
