package com.valmerix.fragment;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeoutException;

/**
 * The app's text helper and its Rx error fallback: a
 * timed-out request fails with "API request timed out", any other error passes on as it is.
 */
public final class SearchApiTimeoutFallback<T> implements Function<Throwable, ObservableSource<T>> {
    /** site: the caller's number; every site falls back the same way. */
    public SearchApiTimeoutFallback(int site) {
    }

    @Override
    public ObservableSource<T> apply(Throwable error) {
        return Observable.error(error instanceof TimeoutException ? new Exception("API request timed out") : error);
    }

    /** Appends the number and then the text to sb, and returns all of sb. */
    public static String appendNumberAndText(StringBuilder sb, int n, String text) {
        return sb.append(n).append(text).toString();
    }
}
