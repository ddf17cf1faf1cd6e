package com.valmerix.datamodels;

import java.util.List;

/** A course's details as a course screen last loaded them: its sub-courses. */
public class CourseDetailsObject {
    private final List<CourseItem> items;

    public CourseDetailsObject(List<CourseItem> items) {
        this.items = items;
    }

    public List<CourseItem> getItems() {
        return items;
    }
}
