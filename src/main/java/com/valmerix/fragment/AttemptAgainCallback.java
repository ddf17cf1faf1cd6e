package com.valmerix.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.valmerix.activity.TestModeChooseActivity;

/**
 * A subscriber's "attempt again" from the attempted tests: when the server allows it, the mode
 * chooser opens (practice or test mode), with the subject as the content name.
 */
public final class AttemptAgainCallback extends OneTimeAttemptCallback {
    private final AttemptedTestsFragment fragment;

    public AttemptAgainCallback(String quizId, String courseId, AttemptedTestsFragment fragment, String guid,
            String subCourseId, Activity activity, String params) {
        super(quizId, courseId, guid, subCourseId, activity, params);
        this.fragment = fragment;
    }

    @Override
    protected Class<?> attemptScreen() {
        return TestModeChooseActivity.class;
    }

    @Override
    protected Bundle attemptExtras() {
        Bundle bundle = super.attemptExtras();
        bundle.putString("subCourseName", fragment.subjectName);
        return bundle;
    }
}
