package com.valmerix.fragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * The app's scroll listener of the explore screen: it keeps
 * the scroll direction (1 down, 0 up) and asks for the next page of courses at the bottom.
 */
public final class ExploreScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final ExploreCourseFragment fragment;
    private final int[] direction;

    public ExploreScrollListener(ExploreCourseFragment fragment, int[] direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
        direction[0] = y > oldY ? 1 : 0;
        fragment.scrolledDown = direction[0] == 1;
        View content = v.getChildAt(v.getChildCount() - 1);
        if (content != null && y > oldY && y >= content.getMeasuredHeight() - v.getMeasuredHeight()
                && !fragment.loading && !fragment.lastPageReached && fragment.subCategoryId != null) {
            fragment.loading = true;
            fragment.pageNumber++;
            fragment.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
            ExploreCourseFragment.fetchSubCategoryCourses(fragment);
        }
    }
}
