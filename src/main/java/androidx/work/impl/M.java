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
}
