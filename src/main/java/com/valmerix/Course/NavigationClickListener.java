package com.valmerix.Course;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmerix.activity.RecommendedTestActivity;

/** A screen's navigation buttons, one action number each. */
public final class NavigationClickListener implements View.OnClickListener {
    /** Opens the tests to practise and revise. */
    public static final int TESTS = 1;
    /** Leaves the screen. */
    public static final int BACK = 6;
    private final Activity activity;
    private final int action;

    public NavigationClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == BACK) {
            activity.finish();
        } else if (action == TESTS) {
            activity.startActivity(new Intent(activity, RecommendedTestActivity.class));
        }
    }
}
