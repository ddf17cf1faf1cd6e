/*
 * Requests common counts for the activity's user by sending the user id, token and API key as one
 * map to the view model.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams

class CommonCountsApiCall(
    private val activity: NewCompProfileActivity
) {

    suspend operator fun invoke() {
        val builder = CommonParams.Builder()
        // add takes the value first and its key name second.
        builder.add(activity.userId, "UserId")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)
        activity.commonViewModel.fetchCommonCounts(params.map)
    }
}
