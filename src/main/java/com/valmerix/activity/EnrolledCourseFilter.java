package com.valmerix.activity;

import android.text.TextUtils;

import com.valmerix.datamodels.Course;

import java.util.function.Predicate;

/** Keeps the enrolled courses that name a real course (not empty, not "0"). */
public final class EnrolledCourseFilter implements Predicate<Course> {
    @Override
    public boolean test(Course course) {
        return course != null && !TextUtils.isEmpty(course.getCourseId()) && !course.getCourseId().equals("0");
    }
}
