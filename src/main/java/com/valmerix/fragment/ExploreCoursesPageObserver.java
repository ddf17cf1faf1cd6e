/*
 * Applies each page of a category's courses to the explore list. pageNumber, reset to 0 by
 * ExamGroupClickCallback.loadCourses and raised by ExploreScrollListener, decides whether the list
 * is replaced or extended. hasMore sets lastPageReached, which stops further scroll fetches, and
 * each course's selected flag is restored from selectedCourseIds.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseListResponse;
import com.valmerix.datamodels.ExploreCategoryItem;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The app's answer to a page of a category's courses on the explore screen: page 0 replaces the list, later pages add to it; none at all shows the empty view.
 */
public final class ExploreCoursesPageObserver implements Observer<CourseListResponse> {
    private final ExploreCourseFragment fragment;

    public ExploreCoursesPageObserver(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CourseListResponse response) {
        if (!fragment.isAdded()) {
            return;
        }
        // Loading drops before the list changes, so the scroll listener may ask for the next page
        // once this one is in.
        fragment.loading = false;
        fragment.lastPageReached = !response.hasMore();
        // Example: picking a category loads page 0, which removes the previous category's items;
        // scrolling to the bottom then loads page 1, whose items go after them.
        if (fragment.pageNumber == 0) {
            fragment.exploreCategories.clear();
        }
        for (Course course : response.getCourses()) {
            ExploreCategoryItem item = new ExploreCategoryItem(course);
            // A course picked earlier shows as picked again, keeping the items in step with
            // selectedCourseIds.
            item.selected = fragment.selectedCourseIds.contains(course.getCourseId());
            fragment.exploreCategories.add(item);
        }
        fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
        fragment.binding.llEmptyView.setVisibility(fragment.exploreCategories.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.exploreCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        // On error the items already shown stay; the empty view appears only if no item was ever
        // added.
        if (fragment.isAdded()) {
            fragment.loading = false;
            fragment.binding.progressbarsmallnew.setVisibility(View.GONE);
            fragment.binding.llEmptyView.setVisibility(fragment.exploreCategories.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onComplete() {
    }
}
