/*
 * Stand-in for the Truecaller sign-in SDK, which no registry here serves: the called members only.
 * It reports that Truecaller can't be used on this device, so the app keeps to its OTP path.
 */
package com.truecaller.android.sdk.oAuth;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class TcSdk {
    private static final TcSdk INSTANCE = new TcSdk();

    private TcSdk() {
    }

    public static TcSdk getInstance() {
        return INSTANCE;
    }

    /** Whether Truecaller can verify the user here: never, without the Truecaller app. */
    public boolean isOAuthFlowUsable() {
        return false;
    }

    /** A result meant for Truecaller's flow; none comes without it, so nothing is handled. */
    public boolean onActivityResultObtained(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Starts Truecaller's verification: never usable here, so callers check isOAuthFlowUsable first. */
    public void getAuthorizationCode(FragmentActivity activity) {
        throw new IllegalStateException("Truecaller is not available on this device");
    }
}
