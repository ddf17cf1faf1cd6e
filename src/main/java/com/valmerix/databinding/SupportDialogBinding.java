package com.valmerix.databinding;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.util.CustomTabLayout_Stolzl;

/** The views of layout activity_test_detail_table: averages, leaderboard tabs and pages, toolbar. */
public final class SupportDialogBinding {
    public final RelativeLayout rootView;
    public final AvgTestDataBinding avgTestData;
    public final ViewPager viewPager;
    public final CustomTabLayout_Stolzl tabLayout;
    public final ToolbarBinding toolbar;

    public SupportDialogBinding(RelativeLayout rootView, AvgTestDataBinding avgTestData, ViewPager viewPager, CustomTabLayout_Stolzl tabLayout, ToolbarBinding toolbar, int variant) {
        this.rootView = rootView;
        this.avgTestData = avgTestData;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
