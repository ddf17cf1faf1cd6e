/*
 * Toggles a category in ChangeAddRemoveClassActivity's comma-separated removedCategoryIds. It
 * keeps removedCount and canSubmit in step and strikes through the tapped name while it is marked.
 */
package com.valmerix.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.valmerix.datamodels.CourseDictionary;

/**
 * Marks a category of My Exams for removal, or takes the mark back; the marked ones are sent when
 * the user leaves the screen.
 */
public class CategoryItemClickListener implements View.OnClickListener {
    private final ChangeAddRemoveClassActivity.CategoryAdapter adapter;
    private final CourseDictionary.UserCategoriesOfInterest category;

    public CategoryItemClickListener(ChangeAddRemoveClassActivity.CategoryAdapter adapter,
            CourseDictionary.UserCategoriesOfInterest category, int position) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        ChangeAddRemoveClassActivity activity = (ChangeAddRemoveClassActivity) view.getContext();
        TextView name = (TextView) view;
        // The string is split into a list on each click and joined back afterwards. Splitting an
        // empty string gives one empty entry, which the next line drops.
        java.util.List<String> ids = new java.util.ArrayList<>(java.util.Arrays.asList(activity.removedCategoryIds.split(",")));
        ids.remove("");
        // remove returns true only when the id was already marked, so this one call both picks the
        // case and unmarks the id. For example, with ids a,b and b tapped, the result is a and the
        // count drops by one.
        if (ids.remove(category.getCategoryId())) {
            activity.removedCount--;
            name.setPaintFlags(name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ids.add(category.getCategoryId());
            activity.removedCount++;
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        activity.removedCategoryIds = android.text.TextUtils.join(",", ids);
        activity.canSubmit = activity.removedCount > 0;
    }
}
