/*
 * Builds the buy-together package request for the purchases screen, logs an analytics event
 * describing it, and then starts the request on the purchase view model's scope. Every value is
 * read from the activity when invoke runs, so catId and the token must already be set.
 */
package com.valmerix.ui.activities

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.valmerix.retrofit2.CommonParams
import com.valmerix.viewmodels.NewPurchaseViewModel
import kotlinx.coroutines.launch

internal class ApiCallForBuyTogetherPackageCoroutine(private val activity: MyPurchasesActivityK) {
    operator fun invoke() {
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        // When the activity has no userCacheManager, the safe call makes the token value null.
        builder.add(activity.userCacheManager?.getToken(), "token")
        builder.add(activity.catId, "catId")
        val params = CommonParams(builder)
        params.toString()

        val analyticsBundle = Bundle()
        analyticsBundle.putString("apiName", "apiCallForBuyTogetherPackageNew")
        // The user's token is kept out of the analytics event
        analyticsBundle.putString("params", params.map.filterKeys { it != "token" }.toString())
        activity.firebaseAnalytics.logEvent("MyPurchaseActivityK", analyticsBundle)

        // Reading value creates the lazy view model on first use, and the cast throws if it holds
        // any other type.
        val viewModel = activity.purchaseViewModelLazy.value as NewPurchaseViewModel
        viewModel.viewModelScope.launch {
            viewModel.buyTogetherPackageNew(params.map)
        }
    }
}
