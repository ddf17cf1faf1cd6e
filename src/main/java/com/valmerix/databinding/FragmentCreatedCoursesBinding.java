package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_created_courses that the screen fills; contentLayout is llBundle. */
public final class FragmentCreatedCoursesBinding {
    public final RelativeLayout rootView;
    public final LinearLayout contentLayout;
    public final RecyclerView allCoursesRecycler;
    public final RecyclerView bundleRecycler;
    public final RecyclerView popularRecycler;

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
