package com.valmerix.adapter;

/** The child categories of a sub-category: the main categories' rows, a tap told to the callback as a "child" one. */
public class ChildCategoryAdapter extends MainCategoryAdapter {
    public ChildCategoryAdapter() {
        super("child");
    }
}
