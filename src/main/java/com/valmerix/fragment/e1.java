package com.valmerix.fragment;

import android.view.View;

/** The app's tap on the explore screen's "View plans", under the short name its caller uses: the category's plans are asked for. */
public final class e1 implements View.OnClickListener {
    private final ExploreCourseFragment fragment;

    public e1(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new SubscriptionDetailsClickListener(fragment).onClick(view);
    }
}
