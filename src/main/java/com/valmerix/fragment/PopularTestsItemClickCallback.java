package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/** The app's list-row answers, one case a screen. */
public final class PopularTestsItemClickCallback implements ItemClickCallback {
    private final Object target;
    private final int action;

    public PopularTestsItemClickCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 3: a popular test of the recommended tests page, which opens. */
    @Override
    public void onItemClick(int position, View v) {
        if (action == 3) {
            RecommendedTestFragment fragment = (RecommendedTestFragment) target;
            RecommendedTestClickListener.openTest(fragment.requireActivity(), fragment.popularTests.get(position), position);
        }
    }
}
