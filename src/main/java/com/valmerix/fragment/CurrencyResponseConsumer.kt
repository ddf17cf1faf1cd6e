package com.valmerix.fragment

import com.google.gson.JsonObject
import com.valmerix.home.HomeActivity
import com.valmerix.util.DateHelper
import io.reactivex.rxjava3.functions.Consumer

/**
 * Stores the user's currency type and symbol, and the date (a day on) before which it isn't
 * asked for again.
 */
class CurrencyResponseConsumer(private val activity: HomeActivity, private val mode: Int) : Consumer<JsonObject> {
    override fun accept(currency: JsonObject) {
        activity.getSessionManager().getDefaultPreferences().edit()
            .putString("payment_currency_type", currency.get("currencyType").asString)
            .putString("payment_currency_symbol", currency.get("currencySymbol").asString)
            .putString("CURRENCY_API_CALL_DATE", DateHelper.oneDayFromNow())
            .apply()
    }
}
