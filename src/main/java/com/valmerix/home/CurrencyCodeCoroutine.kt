/*
 * Decides whether the user's currency type and symbol can be reused or must be fetched again. If a
 * saved CURRENCY_API_CALL_DATE exists and DateHelper says it has not passed,
 * CurrencyFetchCoroutine runs on the main dispatcher. Otherwise, when the device is online, the
 * server is asked again through RxJava and the answer goes to CurrencyResponseConsumer on the main
 * thread.
 */
package com.valmerix.home

import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.DateHelper
import com.valmerix.fragment.CurrencyResponseConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CurrencyCodeCoroutine(private val activity: HomeActivity) {

    suspend fun run() {
        val oneDayAfterDate =
            activity.getSessionManager().getDefaultPreferences().getString("CURRENCY_API_CALL_DATE", "")
        // A missing date reads as the default "", which skips the reuse path and leads to a server
        // call.
        if (oneDayAfterDate!!.isNotEmpty() && !DateHelper.isDatePassed(
                activity.getSessionManager().getDefaultPreferences().getString("CURRENCY_API_CALL_DATE", "")!!
            )
        ) {
            withContext(Dispatchers.Main) {
                CurrencyFetchCoroutine(activity).run()
            }

        } else if (CommonUtil.isNetworkConnected(activity)) {
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(
                activity.getSessionManager().userCacheManager?.token,
                "token"
            )
            val params = CommonParams(builder)
            // The request runs on the io scheduler and the consumer, given 1 as its second
            // argument, is called on the main thread.
            RestClient.getRxApiInterface()
                .getUserCurrencyTypeAndSymbol(params.map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CurrencyResponseConsumer(activity, 1))
        }
    }
}
