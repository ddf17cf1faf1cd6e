/*
 * Passes permission requests and rationale checks to ActivityCompat; a request's answer arrives
 * later in the activity's permission-result callback, matched by the requestCode given here.
 */
package com.valmerix.util;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** The app's permission helpers. */
public final class PermissionRequestHelper {
    private PermissionRequestHelper() {
    }

    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
