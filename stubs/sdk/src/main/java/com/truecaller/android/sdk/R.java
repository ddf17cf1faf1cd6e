/*
 * Stand-in for the Truecaller SDK's resources (the SDK isn't served here): the one string the app
 * reads, its disclaimer page, kept with the app's strings (sdk_disclaimer_url, an empty page).
 */
package com.truecaller.android.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int sdk_disclaimer_url = com.valmerix.R.string.sdk_disclaimer_url;

        private string() {
        }
    }
}
