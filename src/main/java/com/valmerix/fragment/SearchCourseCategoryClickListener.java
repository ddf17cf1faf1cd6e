package com.valmerix.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Category;

/**
 * The app's pick in the course search's category sheet: the
 * picked category becomes the filter, the sheet closes and the search (and the wider search once
 * loaded) runs again.
 */
public final class SearchCourseCategoryClickListener implements ItemClickCallback {
    private final SearchCourseFragment fragment;
    private final BottomSheetDialog sheet;

    public SearchCourseCategoryClickListener(SearchCourseFragment fragment, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(int position, View view) {
        Category category = fragment.getCategoryFilterList().get(position);
        fragment.setCategoryFilterText(category.getTitle());
        fragment.binding.tvCategoryFilter.setText(category.getTitle());
        sheet.dismiss();
        fragment.searchCourses(fragment.getSearchQuery());
        if (fragment.getScrollLoadDone()) {
            fragment.searchAllCourses(fragment.getSearchQuery(), category.getTitle());
        }
    }
}
