package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The question is posted in the user's class: back to the class. */
public final class SaveClassMessageResolver extends ResponseResolver<FeedbackResponse> {
    private final ForumActivity2 activity;

    public SaveClassMessageResolver(ForumActivity2 activity, Activity context, String params) {
        super(context, "SaveClassMessage", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
