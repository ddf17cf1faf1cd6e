package com.valmerix.util;

import android.app.Activity;

/** The screen that is about to start a sign-in; sign-in goes ahead only while it is alive. */
public final class ActivityHolder {
    public static Activity activity;
    public static final ActivityHolder instance = new ActivityHolder();

    private ActivityHolder() {
    }

    public boolean canProceed() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
