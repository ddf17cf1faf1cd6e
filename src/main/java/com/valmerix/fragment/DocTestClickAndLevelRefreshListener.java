package com.valmerix.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.LevelActivity;
import com.valmerix.callback.ItemClickCallback;

/**
 * The app's pull-to-refresh answers and list taps, one case a screen.
 */
public final class DocTestClickAndLevelRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ItemClickCallback {
    private final Object target;
    private final int action;

    public DocTestClickAndLevelRefreshListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onRefresh() {
        if (action == 2) {
            ((LevelActivity) target).loadLevelData();
        }
    }

    /** Case 5: a recommended test the documents hub kept, which opens. */
    @Override
    public void onItemClick(int position, View view) {
        if (action == 5) {
            RecommendedDocFragment fragment = (RecommendedDocFragment) target;
            RecommendedTestClickListener.openTest(fragment.requireActivity(), fragment.tests.get(position), position);
        }
    }
}
