package com.valmerix.datamodels;

import java.util.List;

/** The courses a teacher created. */
public class TeacherCoursesResponse {
    private List<Course> courses;

    public List<Course> getCourses() {
        return courses;
    }
}
