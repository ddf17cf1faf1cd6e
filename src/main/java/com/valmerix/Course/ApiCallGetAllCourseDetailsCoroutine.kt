/*
 * Fetches full course details for the activity's current course through its view model, and does
 * nothing when no user data is loaded. The lastUpdateDateTime sent comes from the loaded course
 * details when that field is non-empty, and otherwise from the view model's stored
 * lastUpdatedDate.
 */
package com.valmerix.Course

import android.text.TextUtils
import com.valmerix.retrofit2.CommonParams
import java.util.Objects

suspend fun apiCallGetAllCourseDetailsCoroutine(activity: SubCourseActivity) {
    if(activity.viewModel.userData!=null){
        val lastUpdated = if(TextUtils.isEmpty(activity.viewModel.courseDetails.value?.lastUpdateDateTime))
            activity.viewModel.lastUpdatedDate else activity.viewModel.courseDetails.value?.lastUpdateDateTime

        // The flag is stored per course (key "ResetCase" plus the courseId). When it is true, the
        // stamp is replaced by an empty string.
        val resetCase = activity.viewModel.defaultPreferences.getBoolean("ResetCase"+activity.viewModel.courseId,false)
        val finalLastUpdated = if(resetCase) "" else lastUpdated

        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.viewModel.userData?.token, "token")
        builder.add(activity.viewModel.courseId, "courseId")
        builder.add(finalLastUpdated, "lastUpdateDateTime")
        builder.add(true, "userTriggered")
        builder.add(activity.sourceUrl, "sourceUrl")
        val params = CommonParams(builder)

        activity.viewModel.getAllCourseDetails(activity,params.getMap())
        Objects.toString(params.getMap())
    }
}
