package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.Course;
import com.valmerix.fragment.RelatedCoursesClickListener;

import java.util.ArrayList;

/** Courses related to a search, a name a row; a tap goes to the listener. */
public class RelatedCoursesAdapter extends CourseRowsAdapter {
    public RelatedCoursesAdapter(FragmentActivity activity, ArrayList<Course> courses, RelatedCoursesClickListener listener) {
        super(courses, listener);
    }
}
