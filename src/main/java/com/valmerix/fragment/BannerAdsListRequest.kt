/*
 * Requests the learn tab's banner ad list through the home view model, first storing the current
 * time under banner_list_api_hit, with the token and apiKey as params.
 */
package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams

fun BannerAdsListRequest(learnFragment: LearnFragmentNew) {
    com.valmerix.fragment.SearchCourseErrorFallback.learnPreferencesEditor(learnFragment).putLong("banner_list_api_hit", System.currentTimeMillis()).apply()
    val commonParams = CommonParams(CommonParams.Builder().apply {
        add(learnFragment.homeViewModel.userCacheManager!!.getToken(), "token")
        add("YOUR_API_KEY", "apiKey")
    })
    learnFragment.homeViewModel.showLearnTabBannerAdsList(learnFragment.requireActivity().contentResolver, commonParams.map)
}
