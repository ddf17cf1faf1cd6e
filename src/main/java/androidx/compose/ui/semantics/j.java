package androidx.compose.ui.semantics;

import android.content.SharedPreferences;

/** The app's preference helper, under the short name its callers use. */
public final class j {
    private j() {
    }

    public static void l(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
