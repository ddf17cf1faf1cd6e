package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The rows of the courses a teacher created. */
public class CourseListAdapter2 extends CourseRowsAdapter {
    public CourseListAdapter2(FragmentActivity activity, ArrayList<Course> courses) {
        super(courses, null);
    }
}
