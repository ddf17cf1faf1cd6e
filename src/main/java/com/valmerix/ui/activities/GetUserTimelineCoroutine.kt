/*
 * Loads the viewed user's timeline. The key, the token, profileUserId and the activity's current
 * endDate go into a map that is passed to userTimeline on the common view model's scope. All
 * values are read when invoke runs, so endDate must already hold the value to send.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

internal class GetUserTimelineCoroutine(private val activity: NewCompProfileActivity) {
    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add(activity.profileUserId, "userid")
        builder.add(activity.endDate, "EndDate")
        val params = CommonParams(builder)
        activity.userCacheManager.getToken()

        val viewModel = activity.getCommonViewModel()
        viewModel.viewModelScope.launch {
            viewModel.userTimeline(params.map)
        }
    }
}
