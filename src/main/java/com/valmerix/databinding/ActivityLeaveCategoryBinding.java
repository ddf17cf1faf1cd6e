/*
 * Keeps the root layout and two action views of a leave-category screen in public final fields,
 * each assigned once by the constructor.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout activity_leave_category. */
public final class ActivityLeaveCategoryBinding {
    public final RelativeLayout rootView;
    /**
     * Stored as View although a TextView is passed, so TextView methods need a cast.
     */
    public final View tvEnroll;
    public final View tvProceed;

    public ActivityLeaveCategoryBinding(RelativeLayout rootView, TextView tvEnroll, TextView tvProceed, int unused) {
        this.rootView = rootView;
        this.tvEnroll = tvEnroll;
        this.tvProceed = tvProceed;
    }
}
