package com.valmerix.datamodels;

/** A course of the top courses' list. */
public class TopCourseItem {
    private String courseId;

    public String getCourseId() {
        return courseId;
    }
}
