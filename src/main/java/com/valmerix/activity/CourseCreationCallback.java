/*
 * Resolves ApplyForCourseCreation for CreateCourseActivity and shows the server's message in a
 * long toast on both outcomes. Only a success closes the form.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The answer to a course-creation application: the server's message, and the form closes. */
public class CourseCreationCallback extends ResponseResolver<FeedbackResponse> {
    private final CreateCourseActivity activity;

    public CourseCreationCallback(CreateCourseClickListener listener, CreateCourseActivity activity, String params) {
        super(activity, "ApplyForCourseCreation", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse body) {
        Toast.makeText(activity, body.getMessage(), Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void failure(APIError error) {
        // On failure the form stays open with what was typed, so it can be sent again.
        Toast.makeText(activity, error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }
}
