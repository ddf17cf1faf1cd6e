package com.valmerix.datamodels;

/** A course of the explore screen's list, and whether the user has picked it to join. */
public class ExploreCategoryItem {
    public final Course course;
    public boolean selected;

    public ExploreCategoryItem(Course course) {
        this.course = course;
    }
}
