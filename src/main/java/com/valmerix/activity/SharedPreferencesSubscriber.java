package com.valmerix.activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valmerix.home.HomeActivity;
import com.valmerix.signin_signup.ui.SharedPreferencesObserver;

/**
 * The last step of a phone sign-in: the preferences the user saved on the server are restored
 * here, and home opens in place of the sign-in screens (also when they can't be fetched).
 */
public class SharedPreferencesSubscriber extends SharedPreferencesObserver {
    private final OTPInputActivity activity;

    public SharedPreferencesSubscriber(OTPInputActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onNext(JsonObject saved) {
        super.onNext(saved);
        goHome();
    }

    @Override
    public void onError(Throwable e) {
        goHome();
    }

    private void goHome() {
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
