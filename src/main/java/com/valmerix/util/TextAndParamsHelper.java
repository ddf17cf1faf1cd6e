package com.valmerix.util;

import android.content.SharedPreferences;

import com.valmerix.retrofit2.CommonParams;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The app's request-builder and preference helpers
 * (ErrorReportSender holds the same as addTokenParams and appendPreference, but can't be compiled;
 * see README); an instance is the partner course list's fallback on error.
 */
public final class TextAndParamsHelper<T> implements Function<Throwable, ObservableSource<T>> {
    /** A partner course page's fallback on error: an empty last page. */
    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<T> apply(Throwable error) {
        return Observable.just((T) new com.valmerix.datamodels.CourseListResponse());
    }

    /** Adds the cached user's token under tokenKey and apiKey under apiKeyKey. */
    public static void addTokenParams(UserCacheManager manager, CommonParams.Builder builder, String tokenKey, String apiKeyKey,
            String apiKey) {
        builder.add(manager.getToken(), tokenKey);
        builder.add(apiKey, apiKeyKey);
    }

    /** Shows text followed by suffix. */
    public static void setConcatenatedText(String text, String suffix, android.widget.TextView view) {
        view.setText(text + suffix);
    }

    /** Appends the stored preference (or the default) to the builder and returns all it holds. */
    public static String appendPreference(SharedPreferences preferences, String key, String defaultValue, StringBuilder builder) {
        builder.append(preferences.getString(key, defaultValue));
        return builder.toString();
    }

    /** Shows html in view. */
    public static void setHtmlText(com.valmerix.util.CommonUtil.Companion util, String html, android.widget.TextView view) {
        view.setText(util.fromHtml(html));
    }
}
