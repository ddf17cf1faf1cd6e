/*
 * Each instance keeps only the fragment its constructor received and leaves the other null. One
 * built with SearchCourseFragment serves onItemClick, and one built with ExploreCourseFragment
 * serves onCategoryClick.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.StudyPackage;
import com.valmerix.payment.ui.PaymentBaseActivity;

/**
 * The app's taps, told apart by the site its callers pass: 6, a study package
 * of the course search (its plans open); 5, a child category of the explore screen (its courses load).
 */
public final class StudyPackageOrChildCategoryClickListener implements ItemClickCallback, CategoryClickCallback {
    private final SearchCourseFragment search;
    private final ExploreCourseFragment explore;

    public StudyPackageOrChildCategoryClickListener(SearchCourseFragment fragment, int site) {
        search = fragment;
        explore = null;
    }

    public StudyPackageOrChildCategoryClickListener(ExploreCourseFragment fragment, int site) {
        search = null;
        explore = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The row position indexes search.studyPackages, the list that StudyPackagesObserver
        // fills.
        StudyPackage item = search.studyPackages.get(position);
        // The plans screen receives the package's category and bundle, course id "0" and a fixed
        // source label.
        search.startActivity(new Intent(search.requireActivity(), PaymentBaseActivity.class)
                .putExtra("catId", item.getCatId())
                .putExtra("catName", item.getCatName())
                .putExtra("bundleId", item.getBundleId())
                .putExtra("courseId", "0")
                .putExtra("source", "ValmeRix Pricing Search"));
    }

    @Override
    public void onCategoryClick(String id, int position, String catName, String wType) {
        // The name and the adapter's selection are set before the reload, so the highlighted row
        // matches the courses that load for id.
        explore.selectedCategoryName = catName;
        explore.childCategoryAdapter.selectedPosition = position;
        explore.childCategoryAdapter.notifyDataSetChanged();
        ExamGroupClickCallback.loadCourses(explore, id);
    }
}
