package com.valmerix.ui.activities;

import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the user's own coupon code (the answer's message), which the next invite shares. */
public class DialogDismissListener implements Callback<FeedbackResponse> {
    private final NewCompProfileActivity activity;

    public DialogDismissListener(NewCompProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        if (response.body() != null && response.body().getMessage() != null) {
            activity.defaultSharedPref.edit().putString("user_coupon_code", response.body().getMessage()).apply();
        }
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
