/*
 * On click, logs the practice event and builds TestActivity's extras from the StartQuiz answer,
 * not from the resolver's fields. It then opens the test and closes the instructions screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.StartQuiz;

/** "Practice" in an attempted test's options sheet: the test again in practice mode. */
public final class PracticeClickListener implements View.OnClickListener {
    private final StartQuizResolver resolver;
    private final StartQuiz startQuiz;

    public PracticeClickListener(StartQuizResolver resolver, StartQuiz startQuiz) {
        this.resolver = resolver;
        this.startQuiz = startQuiz;
    }

    @Override
    public void onClick(View view) {
        TestInstructionsActivity activity = resolver.instructionsActivity;
        activity.analytics.logEvent("TestScr_practice_click", null);
        Bundle bundle = new Bundle();
        bundle.putString("quizGuid", startQuiz.getQuizGuid());
        bundle.putString("courseId", startQuiz.getCourseId());
        bundle.putString("subCourseId", startQuiz.getSubCourseId());
        // These two flags set this start apart from a scored one: a second attempt, not in test
        // mode.
        bundle.putBoolean("secondAttempt", true);
        bundle.putBoolean("isTestMode", false);
        activity.startActivity(new Intent(activity, TestActivity.class).putExtras(bundle));
        // The instructions screen closes so that back from the test does not return to it.
        activity.finish();
    }
}
