package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.fragment.ExploreCourseFragment;

/** The app's pick of a course on the explore tab (site 1): picked as on the join screen. */
public final class ExploreCoursePickCallback implements ItemClickCallback {
    private final ExploreCourseFragment fragment;

    public ExploreCoursePickCallback(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        new com.valmerix.fragment.ExploreCourseSelectCallback(fragment).onItemClick(position, view);
    }
}
