/*
 * Keeps LeaveCategoryActivity's selectedCategoryIds in step with each row's checkbox. A click adds
 * or removes the row's category id, then shows or hides both the proceed button and the statement
 * layout depending on whether the list is now empty.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.TextView;

import com.valmerix.datamodels.CourseDictionary;

/**
 * Ticks or unticks a category on LeaveCategoryActivity; the proceed button and the statement show
 * while at least one is ticked.
 */
public class CategoryCheckListener implements View.OnClickListener {
    private final LeaveCategoryActivity activity;
    private final CourseDictionary.UserCategoriesOfInterest category;
    private final LeaveCategoryActivity.CategoryAdapter.CategoryViewHolder holder;

    public CategoryCheckListener(LeaveCategoryActivity.CategoryAdapter adapter, CourseDictionary.UserCategoriesOfInterest category,
            LeaveCategoryActivity.CategoryAdapter.CategoryViewHolder holder) {
        // The screen is taken from the row's context, so the holder's item view must have been
        // inflated with LeaveCategoryActivity as its context or this cast fails.
        this.activity = (LeaveCategoryActivity) holder.itemView.getContext();
        this.category = category;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.checkBox.isChecked()) {
            // The contains check keeps repeated clicks from storing one id twice.
            if (!activity.selectedCategoryIds.contains(category.getCategoryId())) {
                activity.selectedCategoryIds.add(category.getCategoryId());
            }
        } else {
            activity.selectedCategoryIds.remove(category.getCategoryId());
        }
        int visibility = activity.selectedCategoryIds.isEmpty() ? View.GONE : View.VISIBLE;
        ((TextView) activity.binding.tvProceed).setVisibility(visibility);
        activity.statementLayout.setVisibility(visibility);
    }
}
