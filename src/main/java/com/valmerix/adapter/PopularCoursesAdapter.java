/*
 * Hands the course list to CourseRowsAdapter with a null listener, so the rows behave wholly as
 * that base class makes them.
 */
package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The rows of a teacher's popular courses. */
public class PopularCoursesAdapter extends CourseRowsAdapter {
    public PopularCoursesAdapter(FragmentActivity activity, ArrayList courses) {
        super(courses, null);
    }
}
