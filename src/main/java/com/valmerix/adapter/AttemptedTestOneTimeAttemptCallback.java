package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.fragment.OneTimeAttemptCallback;

/** A subscriber's "attempt again" of a quiz of the attempted tests: the quiz opens again when the server allows it. */
public final class AttemptedTestOneTimeAttemptCallback extends OneTimeAttemptCallback {
    public AttemptedTestOneTimeAttemptCallback(AttemptedTestsFragment fragment, Activity activity, String params,
            String quizName, String courseId, String subjectName, String quizId) {
        super(quizId, courseId, null, null, activity, params);
    }
}
