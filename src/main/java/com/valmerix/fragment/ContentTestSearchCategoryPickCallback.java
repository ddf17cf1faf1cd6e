/*
 * Handles a tap in a search screen's category sheet. The action number chooses the search fragment
 * the callback was built with. Any value other than 3 or 4 does nothing.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Category;

/**
 * The app's pick in a search's category sheet: the picked
 * category becomes the filter, the sheet closes and the search runs again (3: docs and videos, 4: tests).
 */
public final class ContentTestSearchCategoryPickCallback implements ItemClickCallback {
    private final int action;
    private final Fragment fragment;
    private final BottomSheetDialog sheet;

    public ContentTestSearchCategoryPickCallback(int action, Fragment fragment, BottomSheetDialog sheet, boolean unused) {
        this.action = action;
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The fragment is cast to the type that matches the action. A fragment of another type
        // throws ClassCastException.
        if (action == 4) {
            SearchTestFragment tests = (SearchTestFragment) fragment;
            // The position indexes the fragment's own category list, so it must be the list shown
            // in the sheet.
            Category category = tests.getCategoryFilters().get(position);
            tests.setCatName(category.getName());
            tests.getBinding().tvCategoryFilter.setText(category.getName());
            sheet.dismiss();
            // The search runs again with the fragment's current query, now under the new category
            // name.
            tests.searchTests(tests.getQuery());
        } else if (action == 3) {
            SearchContentFragment contents = (SearchContentFragment) fragment;
            Category category = contents.getCategoryFilterList().get(position);
            contents.setCatName(category.getName());
            contents.getBinding().tvCategoryFilter.setText(category.getName());
            sheet.dismiss();
            // Docs and videos use searchContent2 with the same current query.
            contents.searchContent2(contents.getQuery());
        }
    }
}
