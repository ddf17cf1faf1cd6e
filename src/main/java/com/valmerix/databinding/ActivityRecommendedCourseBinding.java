/*
 * Holds the course hub's views: three stat rows for learning time, tests attempted and documents
 * or videos viewed, a shimmer row, a placeholder binding, and tabs over a ViewPager. The
 * constructor stores its thirteen arguments as given, and getRoot returns the root layout.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** The views of layout activity_recommended_course, the courses hub. */
public final class ActivityRecommendedCourseBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llDocVideoViewed;
    public final LinearLayout llLearningTime;
    public final LinearLayout llOptions;
    /**
     * A nested binding, not a LinearLayout, so its views are reached one level down.
     */
    public final PlaceHolderBinding llPlaceHolder;
    public final LinearLayout llShimmer;
    public final LinearLayout llTestAttempted;
    public final View tabSeparator2;
    /**
     * Tabs and the pager are separate fields; any link between them, such as
     * TabLayout.setupWithViewPager, must be made by the caller.
     */
    public final TabLayout tabs;
    public final TextView tvDocVideoViewed;
    public final TextView tvLearningTime;
    public final TextView tvTestAttempted;
    public final ViewPager viewPager;

    /**
     * Five LinearLayouts and three TextViews appear among the parameters, so the argument order
     * must match the field names exactly.
     */
    public ActivityRecommendedCourseBinding(RelativeLayout rootView, LinearLayout llDocVideoViewed,
            LinearLayout llLearningTime, LinearLayout llOptions, PlaceHolderBinding llPlaceHolder, LinearLayout llShimmer,
            LinearLayout llTestAttempted, View tabSeparator2, TabLayout tabs, TextView tvDocVideoViewed,
            TextView tvLearningTime, TextView tvTestAttempted, ViewPager viewPager) {
        this.rootView = rootView;
        this.llDocVideoViewed = llDocVideoViewed;
        this.llLearningTime = llLearningTime;
        this.llOptions = llOptions;
        this.llPlaceHolder = llPlaceHolder;
        this.llShimmer = llShimmer;
        this.llTestAttempted = llTestAttempted;
        this.tabSeparator2 = tabSeparator2;
        this.tabs = tabs;
        this.tvDocVideoViewed = tvDocVideoViewed;
        this.tvLearningTime = tvLearningTime;
        this.tvTestAttempted = tvTestAttempted;
        this.viewPager = viewPager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
