package com.valmerix.datamodels;

/** A course as lists of courses carry it. */
public class CourseItem {
    private String courseId;
    private String courseName;
    private String categoryId;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
