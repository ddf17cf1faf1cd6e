/*
 * Handles the server's answer to a profile-picture upload from the edit-profile screen. Both paths
 * first cancel the pending delayed runnables and hide the loading dialog. As a result, neither the
 * dialog nor the still-uploading toast appears after the answer has come.
 */
package com.valmerix.ui.activities;

import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.UserData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a picture upload: the waiting notes are called off, and on success the picture's
 * address (the answer's message) is kept with the cached user.
 */
public class ImageUploadCallback implements Callback<FeedbackResponse> {
    private final EditProfileActivityKot activity;
    private final String params;

    public ImageUploadCallback(EditProfileActivityKot activity, String params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        stopWaiting();
        FeedbackResponse body = response.body();
        // Success is a body with status 200. Anything else goes through onFailure and its generic
        // toast.
        if (body == null || body.getStatus() != 200) {
            onFailure(call, new IllegalStateException());
            return;
        }
        UserData user = activity.getUserCacheManager().getUserData();
        // The answer's message is stored as the cached user's image and is also shown in
        // tvPicture.
        user.setUserImage(body.getMessage());
        activity.getUserCacheManager().saveUserData(user);
        ((TextView) activity.findViewById(R.id.tvPicture)).setText(body.getMessage());
        Toast.makeText(activity, R.string.picture_updated, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        stopWaiting();
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    private void stopWaiting() {
        // Removes the same runnable objects the activity created. A runnable that has already run
        // is unaffected, and the dialog is hidden either way.
        activity.getShortDelayHandler().removeCallbacks(activity.getShortDelayRunnable());
        activity.getLongDelayHandler().removeCallbacks(activity.getLongDelayRunnable());
        LoadingDialogHelper.hide();
    }
}
