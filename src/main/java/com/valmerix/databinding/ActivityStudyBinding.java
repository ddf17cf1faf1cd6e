/*
 * Holds the study history screen's views: the history list, an empty-state section, a small
 * progress bar and nested placeholder, shimmer and toolbar bindings. The constructor only stores
 * them, in parameter order.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout activity_study, as StudyActivity looks them up. */
public final class ActivityStudyBinding {
    public final RelativeLayout rootView;
    /**
     * Three of the fields are nested bindings, so their widgets sit one level down.
     */
    public final PlaceholderLayoutBinding llPlaceHolder;
    public final LinearLayout lrNoSTUDY;
    public final ProgressBar progressbarsmallnew;
    public final RecyclerView rvStudyHistory;
    public final ShimmerStudyBinding shimmerStudy;
    public final ToolbarBinding toolbar;
    public final TextView tvStartLearning;

    /**
     * Nothing is validated; a null argument is kept and fails only where its field is used.
     */
    public ActivityStudyBinding(RelativeLayout rootView, PlaceholderLayoutBinding llPlaceHolder, LinearLayout lrNoSTUDY,
            ProgressBar progressbarsmallnew, RecyclerView rvStudyHistory, ShimmerStudyBinding shimmerStudy,
            ToolbarBinding toolbar, TextView tvStartLearning) {
        this.rootView = rootView;
        this.llPlaceHolder = llPlaceHolder;
        this.lrNoSTUDY = lrNoSTUDY;
        this.progressbarsmallnew = progressbarsmallnew;
        this.rvStudyHistory = rvStudyHistory;
        this.shimmerStudy = shimmerStudy;
        this.toolbar = toolbar;
        this.tvStartLearning = tvStartLearning;
    }
}
