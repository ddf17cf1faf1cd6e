package com.valmerix.fragment;

import com.valmerix.callback.CategoryClickCallback;

/** The app's pick of a sub-category on the explore screen: its courses load. */
public final class ExploreSubCategoryClickCallback implements CategoryClickCallback {
    private final ExploreCourseFragment fragment;

    public ExploreSubCategoryClickCallback(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryClick(String id, int position, String catName, String wType) {
        fragment.selectedCategoryName = catName;
        ExamGroupClickCallback.loadCourses(fragment, id);
    }
}
