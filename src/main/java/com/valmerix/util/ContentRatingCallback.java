/*
 * Shows the server's message from a document or video rating as a short toast. The resolver is
 * built on the application context rather than the activity passed in.
 */
package com.valmerix.util;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's thanks for a document or video rating. */
public final class ContentRatingCallback extends ResponseResolver<FeedbackResponse> {
    public ContentRatingCallback(Activity activity, boolean showLoading, String label, String params) {
        super(activity.getApplicationContext(), label, params);
    }

    @Override
    public void success(FeedbackResponse response) {
        // context is the resolver's field, which here holds the application context given to the
        // constructor.
        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
