package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

internal class OtherProfileTopResultCoroutine(private val activity: NewCompProfileActivity) {
    operator fun invoke() {
        val builder = CommonParams.Builder()
        // The user id comes from the launching intent's "user_id" extra rather than profileUserId;
        // every starter gives it (home the signed-in user's own).
        builder.add(activity.intent?.getStringExtra("user_id"), "UserId")
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)

        val viewModel = activity.getCommonViewModel()
        viewModel.viewModelScope.launch {
            viewModel.otherProfileTopResult(params.map)
        }
    }
}
