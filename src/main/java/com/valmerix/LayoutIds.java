package com.valmerix;

/** The app's layout ids under the names the code uses. */
public final class LayoutIds {
    public static final int activity_download_apk = R.layout.activity_download_apk;
    public static final int activity_home = R.layout.activity_home;

    private LayoutIds() {
    }
}
