/*
 * Routes a row tap to the quiz or course screen, depending on which fragment built it. Each
 * constructor sets one fragment and leaves the other null, and onItemClick branches on that.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.util.ContentNavigator;

/**
 * A tap on a row: a test of the course search opens at its instructions; an enrolled course
 * of the explore screen opens.
 */
public final class TestOrCourseRowClickCallback implements ItemClickCallback {
    private final SearchCourseFragment search;
    private final ExploreCourseFragment explore;

    public TestOrCourseRowClickCallback(SearchCourseFragment fragment) {
        search = fragment;
        explore = null;
    }

    public TestOrCourseRowClickCallback(ExploreCourseFragment fragment) {
        search = null;
        explore = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (search != null) {
            // position indexes the fragment's list at tap time, so it must match what that list's
            // adapter showed.
            Test test = search.testsList.get(position);
            ContentNavigator.openQuiz(search.requireActivity(), test.getId(), test.getTitle(), test.getCourseId(), "",
                    position, 0, "");
        } else {
            Course course = explore.enrolledCourses.get(position);
            ContentNavigator.openCourse(explore.requireActivity(), course.getCourseId());
        }
    }
}
