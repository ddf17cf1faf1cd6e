package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.fragment.ExploreCourseFragment;

/** The app's pick of a course on the explore tab (site 1), under the short name its caller uses: picked as on the join screen. */
public final class A7 implements ItemClickCallback {
    private final ExploreCourseFragment fragment;

    public A7(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        new androidx.work.impl.A(fragment).onItemClick(position, view);
    }
}
