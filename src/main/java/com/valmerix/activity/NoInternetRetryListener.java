package com.valmerix.activity;

import android.view.View;

/** "Try again" on the instructions screen's offline panel: asks for the test once more. */
public final class NoInternetRetryListener implements View.OnClickListener {
    private final StartQuizResolver resolver;

    public NoInternetRetryListener(StartQuizResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onClick(View view) {
        resolver.instructionsActivity.startQuiz2(resolver.quizId, resolver.quizGuid, resolver.courseId);
    }
}
