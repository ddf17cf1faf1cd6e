package com.payu.india;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.fragment.ExploreCourseFragment;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.util.ContentNavigator;

/** App code under a short name in this namespace (not the payment SDK). */
public final class Payu {
    private Payu() {
    }

    /**
     * A tap on a row: a test of the course search opens at its instructions; an enrolled course
     * of the explore screen opens.
     */
    public static final class a implements ItemClickCallback {
        private final SearchCourseFragment search;
        private final ExploreCourseFragment explore;

        public a(SearchCourseFragment fragment) {
            search = fragment;
            explore = null;
        }

        public a(ExploreCourseFragment fragment) {
            search = null;
            explore = fragment;
        }

        @Override
        public void onItemClick(int position, View view) {
            if (search != null) {
                Test test = search.testsList.get(position);
                ContentNavigator.openQuiz(search.requireActivity(), test.getId(), test.getTitle(), test.getCourseId(), "",
                        position, 0, "");
            } else {
                Course course = explore.enrolledCourses.get(position);
                ContentNavigator.openCourse(explore.requireActivity(), course.getCourseId());
            }
        }
    }
}
