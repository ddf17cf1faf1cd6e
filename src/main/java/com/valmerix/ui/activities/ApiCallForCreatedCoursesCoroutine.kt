/*
 * Requests the courses created by the profile being viewed. The profileUserId, the token and the
 * key go into a map that is passed to createdCourses on the common view model's scope, and invoke
 * returns without waiting.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager
import kotlinx.coroutines.launch

internal class ApiCallForCreatedCoursesCoroutine(private val activity: NewCompProfileActivity) {
    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add(activity.profileUserId, "UserId")
        // The token comes from the UserCacheManager instance for this context, not from the
        // activity's userCacheManager field.
        builder.add(
            UserCacheManager.getInstance(activity).getToken(),
            "token"
        )
        builder.add("YOUR_API_KEY", "apiKey")
        val params = CommonParams(builder)

        val viewModel = activity.getCommonViewModel()
        viewModel.viewModelScope.launch {
            viewModel.createdCourses(params.map)
        }
    }
}
