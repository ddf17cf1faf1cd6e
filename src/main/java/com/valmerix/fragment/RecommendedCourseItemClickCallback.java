/*
 * Answers a tapped course row by opening that course through ContentNavigator, for action 6 only.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.util.ContentNavigator;

/** The app's list-row answers, one case a screen. Case 6: a category's course opens. */
public final class RecommendedCourseItemClickCallback implements com.valmerix.callback.ItemClickCallback {
    private final Object target;
    private final int action;

    public RecommendedCourseItemClickCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View v) {
        // Other action codes do nothing; with 6, the target must be a RecommendedCourseFragment
        // and position must be an index into its courses.
        if (action == 6) {
            RecommendedCourseFragment fragment = (RecommendedCourseFragment) target;
            ContentNavigator.openCourse(fragment.requireActivity(), fragment.courses.get(position).getCourseId());
        }
    }
}
