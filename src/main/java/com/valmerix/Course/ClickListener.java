package com.valmerix.Course;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valmerix.activity.PremiumPlansClickListener;

/** A screen's click: action 1 is back (the screen closes); 5 is the plans banner (the plans of the user's category). */
public final class ClickListener implements View.OnClickListener {
    private final Object target;
    private final int action;

    public ClickListener(Activity activity, int action) {
        this.target = activity;
        this.action = action;
    }

    public ClickListener(Fragment fragment, int action) {
        this.target = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 1) {
            ((Activity) target).finish();
        } else if (action == 5) {
            new PremiumPlansClickListener(((Fragment) target).requireActivity()).onClick(v);
        }
    }
}
