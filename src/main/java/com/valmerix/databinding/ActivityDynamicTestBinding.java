/*
 * Holds already-found views of the dynamic test screen, including a grid, a difficulty-level list
 * and an infinity section, as public final fields set once by the constructor.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.util.ExpandableHeightGridView;

/** The views of layout activity_dynamic_test. */
public final class ActivityDynamicTestBinding {
    public final RelativeLayout rootView;
    /**
     * Typed as ExpandableHeightGridView, so only a view of that class can be passed in for it.
     */
    public final ExpandableHeightGridView gridView;
    public final LinearLayout llInfinity;
    public final RecyclerView rvDifficultyLevel;
    /**
     * A nested binding; toolbar widgets are one level down, through this object.
     */
    public final ToolbarBinding toolbar;
    public final TextView tvCreateTest, tvValmeRixInfinity, tvNumberOfTests;

    /**
     * The three trailing TextViews map to tvCreateTest, tvValmeRixInfinity and tvNumberOfTests, in
     * that order.
     */
    public ActivityDynamicTestBinding(RelativeLayout rootView, ExpandableHeightGridView gridView, LinearLayout llInfinity,
            RecyclerView rvDifficultyLevel, ToolbarBinding toolbar, TextView tvCreateTest, TextView tvValmeRixInfinity,
            TextView tvNumberOfTests) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.llInfinity = llInfinity;
        this.rvDifficultyLevel = rvDifficultyLevel;
        this.toolbar = toolbar;
        this.tvCreateTest = tvCreateTest;
        this.tvValmeRixInfinity = tvValmeRixInfinity;
        this.tvNumberOfTests = tvNumberOfTests;
    }
}
