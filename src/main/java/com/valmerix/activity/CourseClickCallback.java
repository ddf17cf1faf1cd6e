package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.util.ContentNavigator;

/** A tap on a course of a list; action 2: a course the user saved, on the documents hub, which opens. */
public class CourseClickCallback implements ItemClickCallback {
    private final Object target;
    private final int action;

    public CourseClickCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (action == 2) {
            RecommendedDocFragment fragment = (RecommendedDocFragment) target;
            ContentNavigator.openCourse(fragment.requireActivity(), fragment.courses.get(position).getCourseId());
        }
    }
}
