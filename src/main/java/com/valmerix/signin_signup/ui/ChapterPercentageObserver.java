/*
 * Stores the server's per-chapter progress array in the default shared preferences as its JSON
 * text under chapter_percentage, replacing any earlier value. Only onNext writes, so an error
 * leaves the stored value as it was.
 */
package com.valmerix.signin_signup.ui;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Keeps how far the user got in each chapter, as the server reports it, under chapter_percentage. */
public class ChapterPercentageObserver implements Observer<JsonArray> {
    private final Context context;

    public ChapterPercentageObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonArray chapters) {
        // apply saves in the background without blocking the caller.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("chapter_percentage", chapters.toString()).apply();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
