package androidx.work.impl;

import retrofit2.Response;

/** The app's response helper, under the short name its callers use. */
public final class M {
    private M() {
    }

    /** The status code of a failed response, as reported in error feedback. */
    public static String x(Response<?> response) {
        return String.valueOf(response.code());
    }

    /** Tells the user that there is no internet connection. */
    public static void D(android.app.Activity activity) {
        android.widget.Toast.makeText(activity, com.valmerix.R.string.error_internet_connection,
                android.widget.Toast.LENGTH_SHORT).show();
    }
}
