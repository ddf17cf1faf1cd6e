package com.valmerix.callback;

/** A tap on a category of a list: its id, its row, its name and the kind of list. */
public interface CategoryClickCallback {
    void onCategoryClick(String id, int position, String catName, String wType);
}
