/*
 * Reports the JoinClassGroup result on HomeActivity as a short toast: the server's message on
 * success, or the APIError's getMessage on failure.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.ClassGroup;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to joining a class group from an invite: the server's message is shown. */
public class JoinGroupCallback extends ResponseResolver<FeedbackResponse> {
    private final HomeActivity activity;

    /**
     * context goes to the resolver base, while activity is kept for the toasts; both are
     * HomeActivity.
     */
    public JoinGroupCallback(HomeActivity activity, HomeActivity context, String params, ClassGroup group) {
        super(context, "JoinClassGroup", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse body) {
        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
