package com.valmerix.datamodels;

import java.io.Serializable;

/** A course the user can open, as the server's course lists carry it. */
public class Course implements Serializable {
    private String courseId;
    private String courseName;
    private String imageUrl;
    private int progress;
    private String categoryId;
    private String examName;

    public Course(String courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public String getId() {
        return courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return courseName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return imageUrl;
    }

    public int getProgress() {
        return progress;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getExamName() {
        return examName;
    }
}
