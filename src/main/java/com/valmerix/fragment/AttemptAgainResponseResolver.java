package com.valmerix.fragment;

import android.app.Activity;
import android.os.Bundle;

/** A subscriber's "attempt again" from the attempted tests: the test opens again when the server allows it, else its reason shows. */
public final class AttemptAgainResponseResolver extends OneTimeAttemptCallback {
    private final String title;

    public AttemptAgainResponseResolver(AttemptedTestFragment fragment, Activity activity, String params,
            String quizId, String courseId, String title, String type) {
        super("AttemptedTest_CheckOneTimeAttempt", quizId, courseId, null, null, activity, params);
        this.title = title;
    }

    @Override
    protected Bundle attemptExtras() {
        Bundle bundle = super.attemptExtras();
        bundle.putString("name", title);
        return bundle;
    }
}
