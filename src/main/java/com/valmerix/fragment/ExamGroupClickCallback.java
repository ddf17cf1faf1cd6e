package com.valmerix.fragment;

import com.valmerix.callback.CategoryClickCallback;

/** The app's pick of an exam in the explore screen's groups: its courses load. */
public final class ExamGroupClickCallback implements CategoryClickCallback {
    private final ExploreCourseFragment fragment;

    public ExamGroupClickCallback(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryClick(String id, int position, String catName, String wType) {
        fragment.selectedCategoryName = catName;
        loadCourses(fragment, id);
    }

    /** Shows the first page of the courses of the category with this id. */
    public static void loadCourses(ExploreCourseFragment fragment, String categoryId) {
        fragment.subCategoryId = categoryId;
        fragment.pageNumber = 0;
        fragment.loading = true;
        fragment.lastPageReached = false;
        fragment.binding.mScroll.setVisibility(android.view.View.VISIBLE);
        fragment.binding.progressbarsmallnew.setVisibility(android.view.View.VISIBLE);
        ExploreCourseFragment.fetchSubCategoryCourses(fragment);
    }
}
