package com.valmerix.fragment;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ExploreCategoryItem;

/**
 * The app's pick of a course on the explore screen: a tap
 * adds the course to the ones to join or takes it out; Join shows while any is picked.
 */
public final class ExploreCourseSelectCallback implements ItemClickCallback {
    private final ExploreCourseFragment fragment;

    public ExploreCourseSelectCallback(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        ExploreCategoryItem item = fragment.exploreCategories.get(position);
        item.selected = !item.selected;
        if (item.selected) {
            fragment.selectedCourseIds.add(item.course.getCourseId());
        } else {
            fragment.selectedCourseIds.remove(item.course.getCourseId());
        }
        fragment.exploreCategoryAdapter.notifyItemChanged(position);
        fragment.binding.tvProceed.setVisibility(fragment.selectedCourseIds.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
