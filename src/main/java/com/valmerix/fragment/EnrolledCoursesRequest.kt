/*
 * Requests the user's enrolled courses with progress through the home view model, sending apiKey,
 * the cached user id, ShowCourseProgress set to 1 and the session token.
 */
package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams

import java.util.Objects

fun EnrolledCoursesRequest(learnFragment: LearnFragmentNew) {
    val builder = CommonParams.Builder().apply {
        add("YOUR_API_KEY", "apiKey")
        add(learnFragment.homeViewModel.userCacheManager!!.getUserId(), "UserId")
        add(1, "ShowCourseProgress")
    }
    // The token comes from userData, which may be null.
    val commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "token", learnFragment.homeViewModel.userData?.getToken(), builder)

    Objects.toString(commonParams.map)

    learnFragment.homeViewModel.getCourseEnrolled(commonParams.map)
}
