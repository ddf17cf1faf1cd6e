package com.valmerix.fragment;

import android.view.View;

/** The app's tap on the explore screen's "View plans": the category's plans are asked for. */
public final class ViewPlansClickListener implements View.OnClickListener {
    private final ExploreCourseFragment fragment;

    public ViewPlansClickListener(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new SubscriptionDetailsClickListener(fragment).onClick(view);
    }
}
