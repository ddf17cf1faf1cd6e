package com.valmerix.datamodels;

import java.util.ArrayList;

/** A titled group of categories of the explore screen. */
public class CategoryGroup {
    private String title;
    private String subtitle;
    private ArrayList<Category> categories = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
