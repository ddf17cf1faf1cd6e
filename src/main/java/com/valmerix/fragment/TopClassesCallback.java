/*
 * Caches the partner store's top courses as JSON under "top_classes", then shows them if the
 * fragment is still attached.
 */
package com.valmerix.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

import java.util.ArrayList;

/** The top courses of the partner store: shown, and kept for the next openings. */
public class TopClassesCallback extends ResponseResolver<ArrayList<Course>> {
    private final PartnerStoreFragment fragment;
    private final Context context;

    public TopClassesCallback(PartnerStoreFragment fragment, Context context, String params) {
        super(context, "GetDataTopClasses", params);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void success(ArrayList<Course> courses) {
        // Saved before the attachment check, so a response that arrives after the fragment left
        // still refreshes the stored copy.
        CommonUtil.saveList(context, "top_classes", new Gson().toJson(courses));
        if (fragment.isAdded()) {
            fragment.showTopCourses(courses);
        }
    }
}
