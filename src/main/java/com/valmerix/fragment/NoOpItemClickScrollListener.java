package com.valmerix.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.valmerix.callback.ItemClickCallback;

/**
 * The app's list-row answers, one case a screen. Case 4 is
 * the created-courses screen's "all courses" row, whose list nothing fills, so no tap reaches it.
 * Case 7 is the partner store's scrolling, which asks nothing of it.
 */
public final class NoOpItemClickScrollListener implements ItemClickCallback, NestedScrollView.OnScrollChangeListener {
    private final Object target;
    private final int action;

    public NoOpItemClickScrollListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View v) {
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
