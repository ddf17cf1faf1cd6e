/*
 * An RxJava observer that turns a JSON array of country objects into JoinNewCourseActivity's
 * country spinner. onNext rebuilds the activity's countryCodes and a matching list of names, entry
 * for entry, so a spinner position picked later maps back to a code. An error shows a toast;
 * subscription and completion are ignored.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valmerix.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/** Fills the explore screen's country choice with the countries loaded by its sheet; the choice then shows. */
public final class InternationalCountriesSubscriber implements Observer<JsonArray> {
    private final JoinNewCourseActivity activity;

    public InternationalCountriesSubscriber(JoinNewCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(JsonArray countries) {
        ArrayList<String> names = new ArrayList<>();
        // Cleared first so a second emission replaces the codes instead of appending to them and
        // shifting the position-to-code mapping.
        activity.countryCodes.clear();
        for (JsonElement e : countries) {
            activity.countryCodes.add(e.getAsJsonObject().get("countryCode").getAsString());
            names.add(e.getAsJsonObject().get("countryName").getAsString());
        }
        Spinner spinner = activity.findViewById(R.id.spCountry);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(activity, R.string.countries_not_loaded, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }
}
