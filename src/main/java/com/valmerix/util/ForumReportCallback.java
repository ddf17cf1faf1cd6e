package com.valmerix.util;

import com.valmerix.R;
import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to a report of a forum post: the user is told it was sent, or why not. */
public final class ForumReportCallback extends ResponseResolver<FeedbackResponse> {
    private final Activity activity;

    public ForumReportCallback(Activity activity, String params) {
        super(activity, "Forum_Report", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        Toast.makeText(activity, R.string.report_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
