package com.valmerix.sdkSingletonClasses;

import android.app.Activity;

import com.truecaller.android.sdk.oAuth.TcSdk;

/** The one Truecaller SDK of the app, for the screen that may verify a number with it. */
public final class TruecallerSdkProvider {
    private TruecallerSdkProvider() {
    }

    public static TcSdk getTcSdk(Activity activity) {
        return TcSdk.getInstance();
    }

    public static TcSdk getInstance(Activity activity) {
        return getTcSdk(activity);
    }
}
