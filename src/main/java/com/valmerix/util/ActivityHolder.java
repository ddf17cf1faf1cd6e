package com.valmerix.util;

import android.app.Activity;

import com.valmerix.MyApplication;

/** The screen that is about to start a sign-in; sign-in goes ahead only while it is alive. */
public final class ActivityHolder {
    public static Activity activity;
    public static final ActivityHolder instance = new ActivityHolder();
    /** The screen that started a Facebook sign-in. */
    public static Activity currentActivity;
    public static final NetworkChecker networkChecker = new NetworkChecker();

    private ActivityHolder() {
    }

    public boolean canProceed() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Tells whether the device is online. */
    public static final class NetworkChecker {
        public boolean isConnected() {
            return CommonUtil.isNetworkConnected(MyApplication.getInstance());
        }
    }
}
