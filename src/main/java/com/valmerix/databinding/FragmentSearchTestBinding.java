/*
 * Holds the search-test screen's views, all passed in by the caller rather than looked up, so the
 * caller decides which view fills each field. The placeholder arrives as its own
 * IncludePlaceholderBinding, and getRoot returns the NestedScrollView given as rootView.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/** View binding of fragment_search_test. */
public final class FragmentSearchTestBinding {
    public final NestedScrollView rootView;
    public final RecyclerView gvList;
    public final LinearLayout llEnrolledCourses;
    public final IncludePlaceholderBinding placeholder;
    public final RecyclerView rvEnrolledCourses;
    /**
     * Typed as RelativeLayout, so only layout-level calls are available through rvSort.
     */
    public final RelativeLayout rvSort;
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final TextView tvCategoryFilter;
    public final TextView tvSort;

    /**
     * Stores each argument unchanged; null arguments are accepted and fail only when that field is
     * used.
     */
    public FragmentSearchTestBinding(NestedScrollView rootView, RecyclerView gvList, LinearLayout llEnrolledCourses,
            IncludePlaceholderBinding placeholder, RecyclerView rvEnrolledCourses, RelativeLayout rvSort,
            ShimmerFrameLayout shimmerFrameLayout, TextView tvCategoryFilter, TextView tvSort) {
        this.rootView = rootView;
        this.gvList = gvList;
        this.llEnrolledCourses = llEnrolledCourses;
        this.placeholder = placeholder;
        this.rvEnrolledCourses = rvEnrolledCourses;
        this.rvSort = rvSort;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.tvCategoryFilter = tvCategoryFilter;
        this.tvSort = tvSort;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }
}
