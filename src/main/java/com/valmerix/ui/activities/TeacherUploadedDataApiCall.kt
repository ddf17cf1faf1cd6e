/*
 * Fetches a teacher's uploaded data for the profile's user id and forwards the built parameter map
 * to the view model.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams

class TeacherUploadedDataApiCall(
    private val activity: NewCompProfileActivity
) {

    suspend operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.userId, "userId")
        // Only params.map, built from the finished builder, is passed on.
        val params = CommonParams(builder)
        activity.commonViewModel.fetchTeacherUploadedData(params.map)
    }
}
