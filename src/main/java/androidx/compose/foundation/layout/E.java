package androidx.compose.foundation.layout;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** The app's request-builder helper, under the short name its callers use. */
public final class E<T> implements io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.ObservableSource<T>> {
    /** As an instance: the explore categories' Rx error fallback, as androidx.appcompat.graphics.drawable.d falls back. */
    public E() {
    }

    @Override
    public io.reactivex.rxjava3.core.ObservableSource<T> apply(Throwable error) {
        return new androidx.appcompat.graphics.drawable.d<T>(0).apply(error);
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
