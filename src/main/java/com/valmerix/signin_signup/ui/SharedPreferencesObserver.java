/*
 * Writes each top-level entry of the server's saved-preferences object into the default shared
 * preferences under the same key, all through one editor applied at the end. Keys absent from the
 * object keep their local values, and an error writes nothing.
 */
package com.valmerix.signin_signup.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Restores the preferences the user had saved on the server (exam, category, ...) on this device. */
public class SharedPreferencesObserver implements Observer<JsonObject> {
    private final Context context;

    public SharedPreferencesObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JsonObject saved) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (Map.Entry<String, JsonElement> entry : saved.entrySet()) {
            JsonElement value = entry.getValue();
            // A JSON boolean stays a boolean, and any other primitive is stored as a string:
            // {"exam":"X","level":3,"dark":true} gives "X", "3" and true. Objects, arrays and JSON
            // null are not primitives and are skipped.
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                editor.putBoolean(entry.getKey(), value.getAsBoolean());
            } else if (value.isJsonPrimitive()) {
                editor.putString(entry.getKey(), value.getAsString());
            }
        }
        editor.apply();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
