package com.valmerix.fragment;

import android.app.Activity;

/** A subscriber's "attempt" of an unattempted test: the test opens when the server allows it. */
public final class OneTimeAttemptTestCallback extends OneTimeAttemptCallback {
    public OneTimeAttemptTestCallback(UnAttemptedTestFragment fragment, Activity activity, String params,
            String quizId, String courseId, String testId, String lessonId) {
        super(quizId, courseId, null, null, activity, params);
    }
}
