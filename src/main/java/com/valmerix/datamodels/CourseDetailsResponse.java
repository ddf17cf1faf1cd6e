package com.valmerix.datamodels;

import java.util.List;

/** A course's full details as the server gives them, stamped with when they were fetched. */
public class CourseDetailsResponse {
    private List<CourseItem> courseList;
    private List<String> chapters;
    private String lastUpdateDateTime;
    private String courseName;
    private List<Content> contents;
    private String plannerEndDate;

    public List<CourseItem> getCourseList() {
        return courseList;
    }

    public List<String> getChapters() {
        return chapters;
    }

    public String getLastUpdateDateTime() {
        return lastUpdateDateTime;
    }

    public String getCourseName() {
        return courseName;
    }

    /** The course's documents and videos, each locked or not for the asking user. */
    public List<Content> getContents() {
        return contents;
    }

    /** The end date of the user's study plan for the course, or null when none is set. */
    public String getPlannerEndDate() {
        return plannerEndDate;
    }

    public void setLastUpdateDateTime(String lastUpdateDateTime) {
        this.lastUpdateDateTime = lastUpdateDateTime;
    }
}
