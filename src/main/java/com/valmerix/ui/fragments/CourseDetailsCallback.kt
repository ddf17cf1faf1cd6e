/*
 * Handles the Retrofit answer to a course details request for ChapterWiseTestsFragment. A body
 * feeds the chapter list, a missing body is reported as error feedback, and a failed call shows a
 * toast.
 */
package com.valmerix.ui.fragments

import android.app.Activity
import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDetailsResponse
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The answer to a chapter list request: the fragment shows the course's chapters. */
class CourseDetailsCallback(
    private val fragment: ChapterWiseTestsFragment,
    private val activity: Activity,
    private val params: String,
    private val course: Course?,
    private val courseFlag: Boolean
) : Callback<CourseDetailsResponse> {
    override fun onResponse(call: Call<CourseDetailsResponse>, response: Response<CourseDetailsResponse>) {
        val details = response.body()
        // A null body, as with an error status, is reported with its HTTP code and the request
        // parameters, and the list stays as it was.
        if (details == null) {
            CommonUtil.sendErrorFeedback(activity, response.code().toString(), "", "getAllCourseDetails", params)
            return
        }
        // isAdded guards showChapters, which needs the view. Null chapters clear the list.
        if (fragment.isAdded) fragment.showChapters(details.chapters.orEmpty())
    }

    override fun onFailure(call: Call<CourseDetailsResponse>, t: Throwable) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
