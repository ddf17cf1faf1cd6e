package com.valmerix.util;

import android.content.SharedPreferences;

import com.valmerix.retrofit2.CommonParams;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The app's request-builder helpers; and, as an instance,
 * an Rx error fallback that falls back as com.valmerix.retrofit2.ApiTimeoutFallback does.
 */
public final class PrefsAndParamsHelper<T> implements Function<Throwable, ObservableSource<T>> {
    /** site: the caller's number; every site falls back the same way. */
    public PrefsAndParamsHelper(int site) {
    }

    @Override
    public ObservableSource<T> apply(Throwable error) {
        return new com.valmerix.retrofit2.ApiTimeoutFallback<T>(0).apply(error);
    }

    /** Adds value1 under name1 and value2 under name2. */
    public static void addTwoParams(CommonParams.Builder builder, String name1, Object value1, Object value2, String name2) {
        builder.add(value1, name1);
        builder.add(value2, name2);
    }

    /** Stores a flag in the preferences. */
    public static void putFlag(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The item that stands fromEnd places from the end of list (1 is the last). */
    public static <T> T itemFromEnd(int fromEnd, java.util.List<T> list) {
        return list.get(list.size() - fromEnd);
    }
}
