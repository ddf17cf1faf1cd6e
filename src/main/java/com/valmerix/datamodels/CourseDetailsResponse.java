package com.valmerix.datamodels;

import java.util.List;

/** A course's full details as the server gives them, stamped with when they were fetched. */
public class CourseDetailsResponse {
    private List<CourseItem> courseList;
    private List<String> chapters;
    private String lastUpdateDateTime;

    public List<CourseItem> getCourseList() {
        return courseList;
    }

    public void setLastUpdateDateTime(String lastUpdateDateTime) {
        this.lastUpdateDateTime = lastUpdateDateTime;
    }
}
