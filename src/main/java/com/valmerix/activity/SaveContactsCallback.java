package com.valmerix.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.FeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Tells how many Facebook friends were found on the app (the server's message), then closes the screen. */
public class SaveContactsCallback implements Callback<FeedbackResponse> {
    private final Activity activity;
    private final FriendsActivity1 friendsActivity;
    private final String params;

    public SaveContactsCallback(Activity activity, FriendsActivity1 friendsActivity, String params) {
        this.activity = activity;
        this.friendsActivity = friendsActivity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        Toast.makeText(activity, response.body() == null ? activity.getString(R.string.something_went_wrong)
                : response.body().getMessage(), Toast.LENGTH_LONG).show();
        friendsActivity.finish();
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
