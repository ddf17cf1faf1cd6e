package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The rows of all of a teacher's courses. */
public class AllCoursesAdapter extends CourseRowsAdapter {
    public AllCoursesAdapter(ArrayList courses, ItemClickCallback callback) {
        super(courses, callback);
    }
}
