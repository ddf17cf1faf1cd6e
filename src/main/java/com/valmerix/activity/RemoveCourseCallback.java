package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** Takes a removed course out of LeaveCourseActivity's list once the server has dropped it. */
public class RemoveCourseCallback extends ResponseResolver<FeedbackResponse> {
    private final LeaveCourseActivity activity;
    private final int position;

    public RemoveCourseCallback(ItemClickCallback callback, LeaveCourseActivity activity, String params, int position) {
        super(activity, "removeEnrolledCourse", params);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void success(FeedbackResponse body) {
        if (position < activity.courses.size()) {
            activity.courses.remove(position);
            activity.adapter.notifyDataSetChanged();
        }
        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(APIError error) {
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
