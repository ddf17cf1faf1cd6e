/*
 * Deletes a course from LeaveCourseActivity's list after the removeEnrolledCourse call succeeds,
 * then toasts the server's message. onError toasts the error message instead.
 */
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
    private final Object course;

    public RemoveCourseCallback(ItemClickCallback callback, LeaveCourseActivity activity, String params, int position) {
        super(activity, "removeEnrolledCourse", params);
        this.activity = activity;
        this.position = position;
        // The course object is captured now, not the index, because the list can change before the
        // answer arrives. With [A,B,C,D] and position 2 it keeps C, and if B is removed first,
        // success finds C at index 1. An out-of-range position keeps null, and nothing is removed.
        this.course = position < activity.courses.size() ? activity.courses.get(position) : null;
    }

    @Override
    public void success(FeedbackResponse body) {
        int index = course != null ? activity.courses.indexOf(course) : -1;
        if (index >= 0) {
            activity.courses.remove(index);
            activity.adapter.notifyDataSetChanged();
        }
        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(APIError error) {
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
}
