package com.valmerix.fragment;

import androidx.lifecycle.Observer;

import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** Fills the test search's fallback list with the enrolled courses kept on the device. */
public final class EnrolledCoursesObserver implements Observer<ArrayList<Course>> {
    private final SearchTestFragment fragment;

    public EnrolledCoursesObserver(SearchTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<Course> courses) {
        fragment.getEnrolledCourses().clear();
        if (courses != null) {
            fragment.getEnrolledCourses().addAll(courses);
        }
        fragment.getEnrolledCoursesAdapter().notifyDataSetChanged();
    }
}
