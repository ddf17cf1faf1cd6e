package com.valmerix.datamodels;

import java.util.ArrayList;

/** One page of a course list: the courses and whether another page follows. */
public class CourseListResponse {
    private ArrayList<Course> courses = new ArrayList<>();
    private boolean hasMore;

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
