package androidx.compose.foundation.layout;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** The app's request-builder helper, under the short name its callers use. */
public final class E {
    private E() {
    }

    /** Adds the cached user's token under tokenName and value under name. */
    public static void i(UserCacheManager manager, CommonParams.Builder builder, String tokenName, String name,
            Object value) {
        builder.add(manager.getToken(), tokenName);
        builder.add(value, name);
    }

    /** Puts the text of view into bundle under key. */
    public static void h(android.widget.TextView view, android.os.Bundle bundle, String key) {
        bundle.putString(key, view.getText().toString());
    }
}
