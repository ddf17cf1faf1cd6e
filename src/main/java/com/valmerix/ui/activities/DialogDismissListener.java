/*
 * Stores the coupon code from a JSON answer in the default shared preferences under
 * user_coupon_code, where it outlives the activity.
 */
package com.valmerix.ui.activities;

import android.widget.Toast;

import com.valmerix.R;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the user's own coupon code (the answer's couponCode), which the next invite shares. */
public class DialogDismissListener implements Callback<JsonObject> {
    private final NewCompProfileActivity activity;

    public DialogDismissListener(NewCompProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // An answer without couponCode leaves any stored code unchanged. apply writes the change
        // in the background.
        if (response.body() != null && response.body().has("couponCode")) {
            activity.defaultSharedPref.edit().putString("user_coupon_code", response.body().get("couponCode").getAsString()).apply();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
