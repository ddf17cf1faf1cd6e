package com.valmerix.util

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Helpers shared by the app's screens. */
class CommonUtil {
    companion object {
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        /** Reports a failed request to the server as feedback from the screen apiName. */
        @JvmStatic
        fun sendErrorFeedback(context: Context?, code: String, errorBody: String, apiName: String, params: String) {
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(apiName, "screen_name")
            builder.add("Error $code: $errorBody Params: $params", "message")
            RestClient.getApiService().sendFeedback(CommonParams(builder).map).enqueue(object : Callback<FeedbackResponse> {
                override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {}

                override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
                    Log.e(apiName, "error feedback not sent", t)
                }
            })
        }
    }
}
