package com.valmerix.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.valmerix.R
import com.google.gson.JsonObject
import com.valmerix.viewmodels.HomeViewModel
import com.valmerix.retrofit2.RestClient
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await

/** The user's own referral code from the server, kept in the preferences with its amounts as the refer sheet keeps them. */
suspend fun HomeViewModel.getUserSpecificCouponCode(params: Map<String, String>): String {
    val call: Call<JsonObject> = RestClient.getApiService().getUserSpecificCouponCode(params)
    val answer = call.await()
    CouponCallback.keep(defaultPreferences, answer)
    return answer.get("couponCode").asString
}

/** The learn tab's line inviting friends with the user's code; hidden when the server has none. */
fun LearnFragmentNew.showReferralCode(line: TextView) {
    viewLifecycleOwner.lifecycleScope.launch {
        try {
            line.text = getString(R.string.refer_with_your_code, fetchCouponCode())
            line.visibility = View.VISIBLE
        } catch (e: Exception) {
            line.visibility = View.GONE
        }
    }
}
