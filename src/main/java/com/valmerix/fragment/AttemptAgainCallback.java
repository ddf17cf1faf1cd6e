package com.valmerix.fragment;

import android.app.Activity;

/** A subscriber's "attempt again" from the attempted tests: as a test result's. */
public final class AttemptAgainCallback extends OneTimeAttemptCallback {
    public AttemptAgainCallback(String quizId, String courseId, AttemptedTestsFragment fragment, String guid,
            String subCourseId, Activity activity, String params) {
        super(quizId, courseId, guid, subCourseId, activity, params);
    }
}
