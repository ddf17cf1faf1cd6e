/*
 * Handles the server's reply to a change-password request. A status of 200 thanks the user and
 * closes the screen. Any other status, or a failed call, shows the server's message in a
 * one-button dialog whose Okay does nothing, so the form stays open.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to a password change: done, or the server's reason (a wrong old password, ...). */
public class PasswordChangeCallback extends ResponseResolver<FeedbackResponse> {
    private final ChangePasswordActivity activity;

    public PasswordChangeCallback(PasswordChangeClickListener listener, ChangePasswordActivity activity, String params) {
        super(activity, "ChangePassword", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        // A delivered answer can still be a refusal, so the status decides the outcome, not the
        // call's success alone.
        if (response.getStatus() == 200) {
            Toast.makeText(activity, R.string.password_changed, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            refuse(response.getMessage());
        }
    }

    @Override
    public void failure(APIError error) {
        refuse(error.getErrorMessage());
    }

    private void refuse(String message) {
        new CommonDialog(activity).showDialog(null, message, activity.getString(R.string.okay), true, () -> { });
    }
}
