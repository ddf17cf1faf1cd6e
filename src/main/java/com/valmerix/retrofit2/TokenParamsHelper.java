package com.valmerix.retrofit2;

import com.valmerix.util.UserCacheManager;

/** The app's request-builder helper. */
public final class TokenParamsHelper<T> implements io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.ObservableSource<T>> {
    /** As an instance: the explore categories' Rx error fallback, as com.valmerix.retrofit2.ApiTimeoutFallback falls back. */
    public TokenParamsHelper() {
    }

    @Override
    public io.reactivex.rxjava3.core.ObservableSource<T> apply(Throwable error) {
        return new com.valmerix.retrofit2.ApiTimeoutFallback<T>(0).apply(error);
    }

    /** Adds the cached user's token under tokenName and value under name. */
    public static void addTokenParams(UserCacheManager manager, CommonParams.Builder builder, String tokenName, String name,
            Object value) {
        builder.add(manager.getToken(), tokenName);
        builder.add(value, name);
    }

    /** Puts the text of view into bundle under key. */
    public static void putViewText(android.widget.TextView view, android.os.Bundle bundle, String key) {
        bundle.putString(key, view.getText().toString());
    }
}
