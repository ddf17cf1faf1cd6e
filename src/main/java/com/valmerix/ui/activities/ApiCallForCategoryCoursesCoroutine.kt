/*
 * Puts the token, the key and one category id into a parameter map and passes it to the common
 * view model's categoryCourses inside viewModelScope, so invoke returns before the request
 * finishes.
 */
package com.valmerix.ui.activities

import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import kotlinx.coroutines.launch

internal class ApiCallForCategoryCoursesCoroutine(
    private val activity: NewCompProfileActivity,
    private val categoryId: Int
) {

    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add(activity.userCacheManager.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // A single id is sent under the plural key "CategoryIds".
        builder.add(categoryId, "CategoryIds")
        val params = CommonParams(builder)

        val viewModel = activity.getCommonViewModel()
        viewModel.viewModelScope.launch {
            viewModel.categoryCourses(params.map)
        }
    }
}
