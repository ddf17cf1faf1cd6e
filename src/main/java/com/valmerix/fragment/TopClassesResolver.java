/*
 * Stores the top courses as JSON under "TOP_CLASSES_DATA" in the fragment's preferences, then
 * shows them on an attached fragment.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The top courses' answer: kept as the hub's cache, then shown. */
public class TopClassesResolver extends ResponseResolver<ArrayList<Course>> {
    private final RecommendedDocFragment fragment;

    public TopClassesResolver(RecommendedDocFragment fragment, FragmentActivity activity, String params) {
        super(activity, "Top_Classes", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        // apply() writes in the background. The key is written even when the fragment has gone.
        fragment.preferences.edit().putString("TOP_CLASSES_DATA", new Gson().toJson(courses)).apply();
        if (fragment.isAdded()) {
            fragment.showTopCourses(courses);
        }
    }
}
