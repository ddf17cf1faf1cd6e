package com.valmerix;

/** The app's view ids under the names the code uses. */
public final class ViewIds {
    public static final int pb = R.id.pb;
    public static final int tvProgress = R.id.tvProgress;
    public static final int tvWelcome = R.id.tvWelcome;
    public static final int customPlaceholder = R.id.customPlaceholder;
    public static final int rvNotifications = R.id.rvNotifications;
    public static final int toolbar = R.id.toolbar;

    private ViewIds() {
    }
}
