/*
 * Mirrors the block request with identical parameters, including profileUserId under "RecieverId".
 * It sends them to unblockUser on the common view model's scope and returns before the request
 * completes.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

internal class ApiCallToUnBlockUserCoroutine(private val activity: NewCompProfileActivity) {
    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(activity.profileUserId, "RecieverId")
        val params = CommonParams(builder)

        val viewModel = activity.getCommonViewModel()
        viewModel.viewModelScope.launch {
            viewModel.unblockUser(params.map)
        }
    }
}
