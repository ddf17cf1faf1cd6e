package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/** The app's list taps, one case a screen. */
public final class DocPopularTestClickCallback implements ItemClickCallback {
    private final Object target;
    private final int action;

    public DocPopularTestClickCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 5: a popular test the documents hub kept, which opens. */
    @Override
    public void onItemClick(int position, View view) {
        if (action == 5) {
            RecommendedDocFragment fragment = (RecommendedDocFragment) target;
            RecommendedTestClickListener.openTest(fragment.requireActivity(), fragment.oldRecommendedTests.get(position), position);
        }
    }
}
