package com.valmerix.util

import android.content.Context
import android.net.ConnectivityManager

/** Helpers shared by the app's screens. */
class CommonUtil {
    companion object {
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }
    }
}
