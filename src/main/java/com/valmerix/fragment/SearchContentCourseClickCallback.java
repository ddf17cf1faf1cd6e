/*
 * Turns a tap on a row of the content search's course list into opening that course by its id.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.util.ContentNavigator;

/** The content search's tap on an enrolled course: opens the course. */
public final class SearchContentCourseClickCallback implements ItemClickCallback {
    private final SearchContentFragment fragment;

    public SearchContentCourseClickCallback(SearchContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position indexes getCourses(), so the adapter's rows must follow that list's order.
        ContentNavigator.openCourse(fragment.requireActivity(), fragment.getCourses().get(position).getCourseId());
    }
}
