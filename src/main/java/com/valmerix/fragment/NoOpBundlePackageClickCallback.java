package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/**
 * The app's list-row answers, one case a screen. Case 2 is
 * the created-courses screen's bundle list, whose list nothing fills, so no tap reaches it.
 */
public final class NoOpBundlePackageClickCallback implements ItemClickCallback {
    private final Object target;
    private final int action;

    public NoOpBundlePackageClickCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View v) {
    }
}
