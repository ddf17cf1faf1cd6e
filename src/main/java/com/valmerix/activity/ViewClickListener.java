/*
 * Handles taps on views of the AskValmerixAi screen by action number. Action 0 logs an analytics
 * event, then opens JoinNewCourseActivity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

/** The AI answer screen's suggestions: 0 explores the courses to join. */
public final class ViewClickListener implements View.OnClickListener {
    private final AskValmerixAi activity;
    private final int action;

    public ViewClickListener(AskValmerixAi activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any other action number makes the tap do nothing.
        if (action == 0) {
            activity.getAnalytics().logEvent("AskAI_explore_course_click", null);
            activity.startActivity(new Intent(activity, JoinNewCourseActivity.class));
        }
    }
}
