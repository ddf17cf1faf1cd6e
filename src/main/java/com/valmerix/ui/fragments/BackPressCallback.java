package com.valmerix.ui.fragments;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back from the discussions leaves the screen that shows them. */
public final class BackPressCallback extends OnBackPressedCallback {
    private final Activity activity;

    public BackPressCallback(Activity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
