package com.valmerix.datamodels;

/** A course as the lists show it. */
public class Course {
    private String courseId;
    private String courseName;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
