package com.valmerix;

/** The app's string ids under the names the code uses. */
public final class StringIds {
    public static final int ok = R.string.ok;
    public static final int yes = R.string.yes;
    public static final int no = R.string.no;
    public static final int downloading = R.string.downloading;
    public static final int download_completed = R.string.download_completed;
    public static final int welcome_user = R.string.welcome_user;
    public static final int title_activity_notification = R.string.title_activity_notification;
    public static final int whats_new = R.string.whats_new;

    private StringIds() {
    }
}
