package com.valmerix.util;

import android.content.SharedPreferences;

/** The app's preference helper. */
public final class PrefStringAndApiHelper {
    private PrefStringAndApiHelper() {
    }

    public static void putStringPref(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The server's API for a request built from params. */
    public static com.valmerix.retrofit2.ApiService apiServiceFor(com.valmerix.retrofit2.CommonParams params) {
        return com.valmerix.retrofit2.RestClient.getApiService();
    }
}
