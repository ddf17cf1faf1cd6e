/*
 * Toasts the server's message when a rating succeeds and leaves other outcomes to
 * ResponseResolver, which is given the application context; that kept context is the one the toast
 * uses.
 */
package com.valmerix.util;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's thanks for a rating. */
public final class TestRatingCallback extends ResponseResolver<FeedbackResponse> {
    public TestRatingCallback(Activity activity, String label, String params) {
        super(activity.getApplicationContext(), label, params);
    }

    @Override
    public void success(FeedbackResponse response) {
        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
