package com.valmerix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** A subscriber's "attempt again" from a course's sheet, a test result or the attempted tests: the test opens again when the server allows it, else its reason shows. */
public class OneTimeAttemptCallback extends ResponseResolver<OneTimeAttemptResponse> {
    private final Activity activity;
    private final String quizId, guid, courseId, subCourseId;

    /** From CourseSubFragment's sheet: the quiz's tag is its guid. */
    public OneTimeAttemptCallback(CourseSubFragment fragment, Activity activity, String params, String tag,
            String courseId, String subCourseId, String quizId) {
        this(quizId, courseId, tag, subCourseId, activity, params);
    }

    /** From a test result's sheet. */
    public OneTimeAttemptCallback(String quizId, String courseId, TestResultFragment fragment, String guid,
            String subCourseId, Activity activity, String params) {
        this(quizId, courseId, guid, subCourseId, activity, params);
    }

    protected OneTimeAttemptCallback(String quizId, String courseId, String guid, String subCourseId, Activity activity, String params) {
        this("Test_CheckOneTimeAttempt", quizId, courseId, guid, subCourseId, activity, params);
    }

    protected OneTimeAttemptCallback(String event, String quizId, String courseId, String guid, String subCourseId,
            Activity activity, String params) {
        super(activity, event, params);
        this.activity = activity;
        this.quizId = quizId;
        this.guid = guid;
        this.courseId = courseId;
        this.subCourseId = subCourseId;
    }

    @Override
    public void success(OneTimeAttemptResponse response) {
        if (response.canAttempt()) {
            activity.startActivity(new Intent(activity, attemptScreen()).putExtras(attemptExtras()));
        } else {
            new CommonDialog(activity).show(null, response.getMessage(), activity.getString(R.string.ok), true, () -> {
            });
        }
    }

    /** The screen that the allowed attempt opens: the test itself. */
    protected Class<?> attemptScreen() {
        return TestActivity.class;
    }

    /** The started test's extras; a caller that knows more about the test adds it. */
    protected Bundle attemptExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("quizId", quizId);
        bundle.putString("quizGuid", guid);
        bundle.putString("courseId", courseId);
        bundle.putString("subCourseId", subCourseId);
        bundle.putBoolean("secondAttempt", true);
        return bundle;
    }

    @Override
    public void onError(APIError error) {
        new CommonDialog(activity).show(null, error.getMessage(), activity.getString(R.string.ok), true, () -> {
        });
    }
}
