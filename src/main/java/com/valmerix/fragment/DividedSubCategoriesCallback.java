/*
 * Fills the explore screen with the sub-categories of the chosen main category. The answer
 * replaces the fragment's subCategories list. The list of explore courses is emptied. The
 * sub-category list becomes a two-column grid with nothing selected, and the header shows either
 * the hint or the category name.
 */
package com.valmerix.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valmerix.datamodels.Category;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The sub-categories of the chosen main category fill the explore screen's two-column grid; its earlier courses go. */
public final class DividedSubCategoriesCallback extends ResponseResolver<ArrayList<Category>> {
    private final ExploreCourseFragment fragment;

    public DividedSubCategoriesCallback(ExploreCourseFragment fragment, FragmentActivity activity, String params) {
        super(activity, "GetDividedSubCategoriesList", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<Category> categories) {
        // An answer that arrives after the fragment has left its activity is dropped before any
        // view is touched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.subCategories.clear();
        fragment.subCategories.addAll(categories);
        // Emptying exploreCategories and notifying its adapter removes the courses that the
        // previous choice showed.
        fragment.exploreCategories.clear();
        fragment.exploreCategoryAdapter.notifyDataSetChanged();
        fragment.binding.rvSubCategories.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));
        // -1 marks that no sub-category is selected.
        fragment.subCategoryAdapter.selectedPosition = -1;
        fragment.subCategoryAdapter.notifyDataSetChanged();
        fragment.binding.tvEnrollHeader.setVisibility(View.VISIBLE);
        // The header shows the hint when there is one, otherwise the chosen main category's name.
        fragment.binding.tvEnrollHeader.setText(fragment.subCategoryHint.isEmpty() ? fragment.selectedCategoryName : fragment.subCategoryHint);
    }
}
