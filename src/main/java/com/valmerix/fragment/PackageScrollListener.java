package com.valmerix.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Shows the hub's package card once, the first time the user scrolls down, unless the user has
 * the package; viewCount counts the times it was shown.
 */
public class PackageScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final RecommendedDocFragment fragment;
    private final int[] viewCount;

    public PackageScrollListener(RecommendedDocFragment fragment, int[] viewCount) {
        this.fragment = fragment;
        this.viewCount = viewCount;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > oldScrollY && viewCount[0] == 0 && !fragment.isSubscribed) {
            viewCount[0]++;
            fragment.binding.cvAddExam.setVisibility(View.VISIBLE);
            fragment.firebaseAnalytics.logEvent("LearnScr_headerDocVid_ftr_viewPlan_v", null);
        }
    }
}
