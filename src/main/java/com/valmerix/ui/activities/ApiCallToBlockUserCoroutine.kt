/*
 * Asks the server to block the viewed profile's user for the signed-in user. It sends the token,
 * the key and profileUserId to blockUser on the common view model's scope, and invoke does not
 * wait for the result.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

internal class ApiCallToBlockUserCoroutine(private val activity: NewCompProfileActivity) {
    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The key is spelled "RecieverId" as it stands, and the unblock request sends the same
        // key.
        builder.add(activity.profileUserId, "RecieverId")
        val params = CommonParams(builder)

        val viewModel = activity.getCommonViewModel()
        viewModel.viewModelScope.launch {
            viewModel.blockUser(params.map)
        }
    }
}
