/*
 * Receives a JSON object holding currencyType and currencySymbol, and saves both as strings in the
 * default shared preferences of the PhoneVerifyActivity under payment_currency_type and
 * payment_currency_symbol.
 */
package com.valmerix.activity;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Keeps the currency the server prices things in for this user (it follows the user's number). */
public class UserCurrencySubscriber implements Observer<JsonObject> {
    private final PhoneVerifyActivity activity;

    public UserCurrencySubscriber(PhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonObject currency) {
        // Both keys go in one edit so they are saved together. apply writes in the background.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("payment_currency_type", currency.get("currencyType").getAsString())
                .putString("payment_currency_symbol", currency.get("currencySymbol").getAsString())
                .apply();
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed, and any stored currency stays as it was.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
