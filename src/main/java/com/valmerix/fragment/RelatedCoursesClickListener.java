package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.util.ContentNavigator;

/** A tap on a course related to the search opens that course. */
public final class RelatedCoursesClickListener implements ItemClickCallback {
    private final SearchCourseFragment fragment;

    public RelatedCoursesClickListener(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        ContentNavigator.openCourse(fragment.requireActivity(), fragment.relatedCourses.get(position).getCourseId());
    }
}
