package com.valmerix.datamodels;

/** A course as lists of courses carry it. */
public class CourseItem {
    private Long courseId;
    private String courseName;
    private String categoryId;

    public Long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /** The category's id as a number, as the partner store compares it with the chosen one. */
    public int getId() {
        return categoryId == null ? 0 : Integer.parseInt(categoryId);
    }
}
