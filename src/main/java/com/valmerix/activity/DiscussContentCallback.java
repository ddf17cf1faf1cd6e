/*
 * Resolves a posting request for ForumActivity2. The public constructor fixes the event name to
 * DiscussContent, while the package-level constructor accepts any event name and handles the
 * response the same way.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's answer to the question sent from the category screen (a content's or a demand's): its message, then back. */
public class DiscussContentCallback extends ResponseResolver<FeedbackResponse> {
    private final ForumActivity2 activity;

    public DiscussContentCallback(ForumActivity2 activity, Activity context, String params) {
        this(activity, context, "DiscussContent", params);
    }

    DiscussContentCallback(ForumActivity2 activity, Activity context, String event, String params) {
        super(context, event, params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finishing, so the screen that started this one is told the
        // question was accepted.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void failure(APIError error) {
        // On failure the screen stays open, so the question can be sent again.
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
