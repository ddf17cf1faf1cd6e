package com.valmerix.adapter;

import android.app.Activity;

/** The top courses' list; its rows open their course from the list's screen. */
public class TopCourseAdapter {
    public final Activity activity;

    public TopCourseAdapter(Activity activity) {
        this.activity = activity;
    }
}
