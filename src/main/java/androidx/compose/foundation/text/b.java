package androidx.compose.foundation.text;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/**
 * The app's request-builder helper, under the short name its callers use (ErrorReportSender holds
 * the same as addTokenParams, but can't be compiled; see README).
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
}
