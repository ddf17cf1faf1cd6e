/*
 * Bundles already-found views of one RelativeLayout screen, including a nested toolbar binding,
 * into public final fields. The constructor only stores its arguments, and getRoot exposes the top
 * layout as a plain View.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout activity_change_add_remove_class. */
public final class ActivityChangeAddRemoveClassBinding {
    public final RelativeLayout rootView;
    public final CardView cvChangeClass;
    public final CardView cvExploreCourse;
    public final CardView cvRemoveClass;
    public final RecyclerView rvEnrolled;
    /**
     * A nested binding rather than a view, so toolbar widgets are reached one level deeper,
     * through this object.
     */
    public final ToolbarBinding toolbar;
    public final TextView tvAddClass;
    public final TextView tvChangeClass;
    public final TextView tvRemoveClass;
    public final TextView tvViewMoreExam;
    public final CardView videoTab;

    /**
     * Stores arguments by position with no checks; tvAddClass, tvChangeClass, tvRemoveClass and
     * tvViewMoreExam are adjacent TextViews, so a swapped argument still compiles.
     */
    public ActivityChangeAddRemoveClassBinding(RelativeLayout rootView, CardView cvChangeClass, CardView cvExploreCourse,
            CardView cvRemoveClass, RecyclerView rvEnrolled, ToolbarBinding toolbar, TextView tvAddClass,
            TextView tvChangeClass, TextView tvRemoveClass, TextView tvViewMoreExam, CardView videoTab) {
        this.rootView = rootView;
        this.cvChangeClass = cvChangeClass;
        this.cvExploreCourse = cvExploreCourse;
        this.cvRemoveClass = cvRemoveClass;
        this.rvEnrolled = rvEnrolled;
        this.toolbar = toolbar;
        this.tvAddClass = tvAddClass;
        this.tvChangeClass = tvChangeClass;
        this.tvRemoveClass = tvRemoveClass;
        this.tvViewMoreExam = tvViewMoreExam;
        this.videoTab = videoTab;
    }

    /**
     * Widens the stored RelativeLayout to View; code that needs layout-specific methods can read
     * rootView directly.
     */
    public View getRoot() {
        return rootView;
    }
}
