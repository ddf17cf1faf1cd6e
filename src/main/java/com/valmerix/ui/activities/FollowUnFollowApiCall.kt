/*
 * Sends a follow or unfollow request for the viewed profile by building a parameter map and
 * handing it to the activity's view model.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams

class FollowUnFollowApiCall(
    private val activity: NewCompProfileActivity
) {

    suspend operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        // The viewed profile's user id goes under the key "PeopleUserId".
        builder.add(activity.userId, "PeopleUserId")
        val params = CommonParams(builder)
        activity.commonViewModel.followUnFollowRequest(params.map)
    }
}
