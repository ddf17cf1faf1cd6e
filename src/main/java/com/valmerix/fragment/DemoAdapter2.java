package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.util.ContentNavigator;

/** A tap on a top course of the documents hub: opens the course. */
public class DemoAdapter2 implements ItemClickCallback {
    private final RecommendedDocFragment fragment;

    public DemoAdapter2(RecommendedDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        fragment.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_topCourse_click", null);
        ContentNavigator.openCourse(fragment.requireActivity(), fragment.listTopCourses.get(position).getCourseId());
    }
}
