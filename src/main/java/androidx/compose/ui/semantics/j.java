package androidx.compose.ui.semantics;

import android.content.SharedPreferences;

/** The app's preference helper, under the short name its callers use. */
public final class j {
    private j() {
    }

    public static void l(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The server's API for a request built from params. */
    public static com.valmerix.retrofit2.ApiService e(com.valmerix.retrofit2.CommonParams params) {
        return com.valmerix.retrofit2.RestClient.getApiService();
    }
}
