package com.valmerix.datamodels;

/** A course as the server's course lists carry it. */
public class Course {
    private String id;
    private String title;
    private String imageUrl;
    private int progress;
    private String categoryId;
    private String examName;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return id;
    }

    public String getTitle() {
        return title;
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
