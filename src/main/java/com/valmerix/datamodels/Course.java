package com.valmerix.datamodels;

import java.io.Serializable;

/** A course the user can open. */
public class Course implements Serializable {
    private String courseId;
    private String courseName;

    public Course(String courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
