package com.valmerix.fragment;

import android.app.Activity;
import android.os.Bundle;

/** A subscriber's "attempt" of an unattempted test: the test opens when the server allows it. */
public final class OneTimeAttemptTestCallback extends OneTimeAttemptCallback {
    public OneTimeAttemptTestCallback(UnAttemptedTestFragment fragment, Activity activity, String params,
            String quizId, String courseId, String testId, String lessonId) {
        super(quizId, courseId, testId, lessonId, activity, params);
    }

    /** A test not attempted yet opens as a first attempt. */
    @Override
    protected Bundle attemptExtras() {
        Bundle bundle = super.attemptExtras();
        bundle.putBoolean("secondAttempt", false);
        return bundle;
    }
}
