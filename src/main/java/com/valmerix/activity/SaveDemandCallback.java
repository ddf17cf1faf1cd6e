package com.valmerix.activity;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's answer to the question sent from the category screen: its message, then back. */
public final class SaveDemandCallback extends ResponseResolver<FeedbackResponse> {
    private final ForumActivity2 activity;

    public SaveDemandCallback(ForumActivity2 activity, Activity context, String params) {
        super(context, "SaveDemand", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void failure(APIError error) {
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
