/*
 * Requests basic user info for the profile, sending its user id, token and source URL as one map
 * to the view model.
 */
package com.valmerix.ui.activities

import com.valmerix.retrofit2.CommonParams

class UserInfoApiCall(
    private val activity: NewCompProfileActivity
) {

    /**
     * Because invoke suspends, it can only be called from a coroutine or another suspend function.
     */
    suspend operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userId, "userid")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.sourceUrl, "sourceUrl")
        val params = CommonParams(builder)
        params.toString()
        activity.commonViewModel.fetchBasicUserInfo(params.map)
    }
}
