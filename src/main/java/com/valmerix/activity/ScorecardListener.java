package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

/** "Attempt again" on the scorecard: the test's instructions once more, where the attempt rules apply. */
public final class ScorecardListener implements View.OnClickListener {
    private final TestResultActivity activity;

    public ScorecardListener(TestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logEvent("TestResultScr_attempt_again_click", null);
        activity.startActivity(new Intent(activity, TestInstructionsActivity.class)
                .putExtra("quizId", activity.quizId).putExtra("courseId", activity.courseId));
        activity.finish();
    }
}
