package com.valmerix.fragment;

import com.valmerix.datamodels.Course;

import java.util.function.Predicate;

/** Keeps the courses that can be opened: those with an id. */
public final class CourseFilter implements Predicate<Course> {
    @Override
    public boolean test(Course course) {
        return course != null && course.getCourseId() != null;
    }
}
