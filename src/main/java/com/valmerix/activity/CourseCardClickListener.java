/*
 * Logs TestScr_attempt_test_click through the screen's analytics with no parameters, then starts
 * RecommendedTestActivity. TestInstructionsActivity is not finished, so it stays beneath the new
 * screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

/** "Attempt a test" on the test-unavailable panel: opens the recommended tests. */
public final class CourseCardClickListener implements View.OnClickListener {
    private final TestInstructionsActivity activity;

    public CourseCardClickListener(TestInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logEvent("TestScr_attempt_test_click", null);
        activity.startActivity(new Intent(activity, RecommendedTestActivity.class));
    }
}
