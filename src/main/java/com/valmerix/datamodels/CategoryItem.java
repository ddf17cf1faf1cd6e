package com.valmerix.datamodels;

/** A chat group, which is also a category a question can be posted to. */
public class CategoryItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
