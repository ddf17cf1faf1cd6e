package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** The default preferences, under the short name the app calls. */
public final class a {
    private a() {
    }

    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
