package com.valmerix.datamodels;

/** A course as the server and the enrolled_course preference carry it. */
public class Course {
    private String courseId;
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }
}
