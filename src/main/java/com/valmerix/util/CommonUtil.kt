package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.NotificationActivity
import com.valmerix.activity.OfflineContentActivity
import com.valmerix.home.HomeActivity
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

        @JvmStatic
        fun setStatusBarAppearance(activity: Activity) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
        }

        /** The first word of the signed-in user's name, or "" for no user. */
        @JvmStatic
        fun getFirstName(context: Context): String {
            val name = UserCacheManager(context).getUserData()?.getFullName() ?: return ""
            return name.trim().split(" ")[0]
        }

        /** The quotes shown while something loads, one after the other. */
        @JvmStatic
        fun getNextQuote(context: Context): String {
            val quotes = context.resources.getStringArray(R.array.loading_quotes)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val index = prefs.getInt("quote_index", 0) % quotes.size
            prefs.edit().putInt("quote_index", index + 1).apply()
            return quotes[index]
        }

        /**
         * The screen a link opens: the app's own screens by the first segment of the path, any
         * other web link in the browser; null when the link opens nothing.
         */
        @JvmStatic
        fun parseDeepLink(context: Context, uri: Uri): Intent? {
            val screen = when (uri.pathSegments.firstOrNull()) {
                "home" -> HomeActivity::class.java
                "notifications" -> NotificationActivity::class.java
                "offline" -> OfflineContentActivity::class.java
                else -> null
            }
            return when {
                screen != null -> Intent(context, screen).setData(uri)
                uri.scheme == "http" || uri.scheme == "https" -> Intent(Intent.ACTION_VIEW, uri)
                else -> null
            }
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
