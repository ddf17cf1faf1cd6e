package com.valmerix.home

import android.util.Log

/** The cached currency is still current: it is used as stored, and nothing is asked. */
class CurrencyFetchCoroutine(private val activity: HomeActivity) {
    fun run() {
        val preferences = activity.getSessionManager().getDefaultPreferences()
        Log.d("currency", "cached: " + preferences.getString("payment_currency_type", "") + " "
                + preferences.getString("payment_currency_symbol", ""))
    }
}
