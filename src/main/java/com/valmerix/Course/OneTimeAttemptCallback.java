package com.valmerix.Course;

import android.content.Intent;
import android.os.Bundle;

import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** A subscriber's "attempt again" from a course: the test opens again when the server allows it, else its reason shows. */
public final class OneTimeAttemptCallback extends ResponseResolver<OneTimeAttemptResponse> {
    private final CourseActivity activity;
    private final String guid;
    private final String quizCourseId;
    private final String courseId;

    public OneTimeAttemptCallback(CourseActivity activity, String guid, String quizCourseId, String courseId, String quizId, String params) {
        super(activity, "Test_CheckOneTimeAttempt", params);
        this.activity = activity;
        this.guid = guid;
        this.quizCourseId = quizCourseId;
        this.courseId = courseId;
    }

    @Override
    public void success(OneTimeAttemptResponse response) {
        if (response.canAttempt()) {
            Bundle bundle = new Bundle();
            bundle.putString("quizGuid", guid);
            bundle.putString("courseId", quizCourseId);
            bundle.putString("subCourseId", courseId);
            bundle.putBoolean("secondAttempt", true);
            activity.startActivity(new Intent(activity, TestActivity.class).putExtras(bundle));
        } else {
            new CommonDialog(activity).show(null, response.getMessage(), activity.getString(R.string.ok), true, () -> {
            });
        }
    }

    @Override
    public void onError(APIError error) {
        new CommonDialog(activity).show(null, error.getMessage(), activity.getString(R.string.ok), true, () -> {
        });
    }
}
