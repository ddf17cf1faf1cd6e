package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** A course's details as the server answers them: its items. */
public class CourseDetailResponse {
    private List<CourseItem> items = new ArrayList<>();

    public List<CourseItem> getItems() {
        return items;
    }
}
