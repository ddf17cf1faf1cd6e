package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmerix.home.HomeActivity;

import java.util.Map;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The last step of a phone sign-in: the preferences the user saved on the server are restored
 * here, and home opens in place of the sign-in screens (also when they can't be fetched).
 */
public class SharedPreferencesSubscriber implements Observer<JsonObject> {
    private final OTPInputActivity activity;

    public SharedPreferencesSubscriber(OTPInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonObject saved) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        for (Map.Entry<String, JsonElement> entry : saved.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                editor.putString(entry.getKey(), entry.getValue().getAsString());
            }
        }
        editor.apply();
        goHome();
    }

    @Override
    public void onError(Throwable e) {
        goHome();
    }

    @Override
    public void onComplete() {
    }

    private void goHome() {
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
