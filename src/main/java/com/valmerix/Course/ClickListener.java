package com.valmerix.Course;

import android.app.Activity;
import android.view.View;

/** A screen's toolbar click: action 1 is back (the screen closes). */
public final class ClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int action;

    public ClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 1) {
            activity.finish();
        }
    }
}
