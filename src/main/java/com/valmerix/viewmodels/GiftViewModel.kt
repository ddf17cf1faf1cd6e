/*
 * Requests the payment gateway key with the caller's parameters and publishes the parsed answer
 * through responseLiveData, a read-only view of the private mutable field.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The gift's order: the server's answer to a request for the gateway's key and the bundle. */
class GiftViewModel : ViewModel() {
    private val response = MutableLiveData<SubscriptionPaymentData>()
    val responseLiveData: LiveData<SubscriptionPaymentData> = response

    fun getRazorpayKey(params: Map<String, String>) {
        RestClient.getApiService().getRazorpayKey(params).enqueue(object : Callback<SubscriptionPaymentData> {
            override fun onResponse(call: Call<SubscriptionPaymentData>, answer: Response<SubscriptionPaymentData>) {
                // A null body, as Retrofit gives for an error status, leaves the last published
                // value in place.
                answer.body()?.let { response.value = it }
            }

            // A network failure publishes nothing.
            override fun onFailure(call: Call<SubscriptionPaymentData>, t: Throwable) {}
        })
    }
}
