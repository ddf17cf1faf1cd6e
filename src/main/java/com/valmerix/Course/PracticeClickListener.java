package com.valmerix.Course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valmerix.activity.RecommendedTestActivity;

/**
 * A click shared by several screens: action 0 (the saved list's incorrect questions) opens the
 * tests to practise, action 2 (the AI answer screen's documents card) opens the documents hub,
 * action 18 closes the dialog it was given (the practice test help's OK).
 */
public final class PracticeClickListener implements View.OnClickListener {
    private final Object target;
    private final int action;

    public PracticeClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** The saved list's practice card (action 0). */
    public PracticeClickListener(Object target) {
        this(target, 0);
    }

    @Override
    public void onClick(View v) {
        if (action == 0) {
            Activity activity = (Activity) target;
            activity.startActivity(new Intent(activity, RecommendedTestActivity.class));
        } else if (action == 2) {
            Activity activity = (Activity) target;
            activity.startActivity(new Intent(activity, com.valmerix.activity.RecommendedDocActivity.class));
        } else if (action == 18) {
            ((Dialog) target).dismiss();
        }
    }
}
