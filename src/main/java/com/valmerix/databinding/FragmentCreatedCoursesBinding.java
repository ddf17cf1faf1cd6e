package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_created_courses that the screen fills; contentLayout is llBundle. */
public final class FragmentCreatedCoursesBinding {
    public final RelativeLayout rootView;
    public final LinearLayout contentLayout;
    public final RecyclerView allCoursesRecycler;
    public final RecyclerView bundleRecycler;
    public final RecyclerView popularRecycler;
    /** The learn tab's top ad, under this binding's name too; the created courses' layout has none. */
    public TextView tvAdName;
    public TextView tvAdInfo;

    public FragmentCreatedCoursesBinding(RelativeLayout rootView, LinearLayout contentLayout, RecyclerView allCoursesRecycler, RecyclerView bundleRecycler, RecyclerView popularRecycler, int variant) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.allCoursesRecycler = allCoursesRecycler;
        this.bundleRecycler = bundleRecycler;
        this.popularRecycler = popularRecycler;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
