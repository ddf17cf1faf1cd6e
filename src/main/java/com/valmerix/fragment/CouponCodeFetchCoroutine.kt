/*
 * Returns the user's coupon code, using the copy in default preferences under "user_coupon_code"
 * when one exists. Otherwise it asks homeViewModel with the user's token. As a suspend function,
 * it must be called from a coroutine.
 */
package com.valmerix.fragment

import com.valmerix.retrofit2.CommonParams

suspend fun LearnFragmentNew.fetchCouponCode(): String {

    if (homeViewModel.defaultPreferences.getString("user_coupon_code", null) != null) {

        val promo_code =
            homeViewModel.defaultPreferences.getString("user_coupon_code", null)
        return promo_code!!
    }


    val params = CommonParams.Builder()
    params.add(homeViewModel.userCacheManager!!.token, "token")
    params.add("YOUR_API_KEY", "apiKey")
    val commonParams = CommonParams(params)

    val promo_code =
        homeViewModel.getUserSpecificCouponCode(commonParams.map)
    return promo_code
}
