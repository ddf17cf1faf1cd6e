package com.valmerix.fragment;

import android.content.SharedPreferences;


import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The app's preference helper; and, as an instance, the
 * course search's Rx error fallback, which falls back as com.valmerix.retrofit2.ApiTimeoutFallback does.
 */
public final class SearchCourseErrorFallback<T> implements Function<Throwable, ObservableSource<T>> {
    public SearchCourseErrorFallback() {
    }

    /** An editor of the learn tab's default preferences. */
    public static SharedPreferences.Editor learnPreferencesEditor(LearnFragmentNew fragment) {
        return fragment.getHomeViewModel().getDefaultPreferences().edit();
    }

    @Override
    public ObservableSource<T> apply(Throwable error) {
        return new com.valmerix.retrofit2.ApiTimeoutFallback<T>(0).apply(error);
    }
}
