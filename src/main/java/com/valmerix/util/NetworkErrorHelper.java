package com.valmerix.util;

import retrofit2.Response;

/** The app's response helper. */
public final class NetworkErrorHelper {
    private NetworkErrorHelper() {
    }

    /** The status code of a failed response, as reported in error feedback. */
    public static String statusCodeOf(Response<?> response) {
        return String.valueOf(response.code());
    }

    /** Tells the user that there is no internet connection. */
    public static void showNoInternetToast(android.app.Activity activity) {
        android.widget.Toast.makeText(activity, com.valmerix.R.string.error_internet_connection,
                android.widget.Toast.LENGTH_SHORT).show();
    }
}
