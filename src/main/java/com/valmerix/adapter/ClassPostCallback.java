/*
 * A Retrofit callback that shows one short toast per request: the body's message when a body came
 * back, and a generic error otherwise.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Tells the user how posting an item to a class went: the server's message, or a failure. */
public class ClassPostCallback implements Callback<FeedbackResponse> {
    protected final Activity activity;
    protected final String params;

    public ClassPostCallback(Activity activity, String params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        // Retrofit leaves the body null for a non-success status, so those replies also get the
        // generic text.
        Toast.makeText(activity, response.body() != null ? response.body().getMessage()
                : activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        // Network and conversion failures show the same generic text.
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
