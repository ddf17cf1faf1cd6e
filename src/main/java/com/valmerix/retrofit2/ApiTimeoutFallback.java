package com.valmerix.retrofit2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeoutException;

/**
 * The app's Rx error fallback: a timed-out request fails with
 * "API request timed out", any other error passes on as it is; and its two-flag bundle helper.
 */
public final class ApiTimeoutFallback<T> implements Function<Throwable, ObservableSource<T>> {
    /** site: the caller's number; every site falls back the same way. */
    public ApiTimeoutFallback(int site) {
    }

    /** A bundle of two flags: name1 set to value1, name2 to value2. */
    public static android.os.Bundle twoFlagBundle(String name1, String name2, boolean value1, boolean value2) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean(name1, value1);
        bundle.putBoolean(name2, value2);
        return bundle;
    }

    @Override
    public ObservableSource<T> apply(Throwable error) {
        return Observable.error(error instanceof TimeoutException ? new Exception("API request timed out") : error);
    }
}
