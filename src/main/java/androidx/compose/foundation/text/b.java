package androidx.compose.foundation.text;

import android.content.SharedPreferences;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/**
 * The app's request-builder and preference helpers, under the short name their callers use
 * (ErrorReportSender holds the same as addTokenParams and appendPreference, but can't be compiled;
 * see README).
 */
public final class b {
    private b() {
    }

    /** Adds the cached user's token under tokenKey and apiKey under apiKeyKey. */
    public static void k(UserCacheManager manager, CommonParams.Builder builder, String tokenKey, String apiKeyKey,
            String apiKey) {
        builder.add(manager.getToken(), tokenKey);
        builder.add(apiKey, apiKeyKey);
    }

    /** Appends the stored preference (or the default) to the builder and returns all it holds. */
    public static String e(SharedPreferences preferences, String key, String defaultValue, StringBuilder builder) {
        builder.append(preferences.getString(key, defaultValue));
        return builder.toString();
    }

    /** Shows html in view. */
    public static void i(com.valmerix.util.CommonUtil.Companion util, String html, android.widget.TextView view) {
        view.setText(util.fromHtml(html));
    }
}
