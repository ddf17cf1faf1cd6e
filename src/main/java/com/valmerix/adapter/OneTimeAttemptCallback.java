package com.valmerix.adapter;

import android.app.Activity;

/** A subscriber's "attempt again" of an attempted quiz's row: the quiz opens again when the server allows it. */
public final class OneTimeAttemptCallback extends com.valmerix.fragment.OneTimeAttemptCallback {
    public OneTimeAttemptCallback(AttemptedQuizAdapter adapter, Activity activity, String params, String itemId,
            String courseId, String subjectId, String quizId) {
        super(quizId, courseId, null, null, activity, params);
    }
}
