/*
 * Holds already-found views of the marked-for-review list screen, including a no-data panel, a
 * shimmer and a nested no-internet binding. Two fields are aliases: the constructor assigns
 * placeholderLayout from rlNoData and quoteText from tvQuotes. Each pair therefore names one view,
 * and a change made through either name is seen through both.
 */
package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/** The views of layout activity_marked_for_review. */
public final class ActivityMarkedForReviewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivNoData;
    /**
     * A nested binding, so its views are reached through this object.
     */
    public final NoInternetLayoutBinding placholder;
    public final RelativeLayout rlNoData;
    /** The no-data panel, under the name the test picker uses. */
    public final RelativeLayout placeholderLayout;
    public final RelativeLayout rlshowTest;
    public final RecyclerView rvCustomList;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView tvAllTests;
    public final TextView tvAttempt;
    public final TextView tvQuotes;
    /** The quote, under the name the test picker uses. */
    public final TextView quoteText;
    public final TextView tvSubtitle;

    /**
     * Takes eleven arguments; the two alias fields have no parameters of their own.
     */
    public ActivityMarkedForReviewBinding(RelativeLayout rootView, ImageView ivNoData, NoInternetLayoutBinding placholder,
            RelativeLayout rlNoData, RelativeLayout rlshowTest, RecyclerView rvCustomList, ShimmerFrameLayout shimmerLayout,
            TextView tvAllTests, TextView tvAttempt, TextView tvQuotes, TextView tvSubtitle) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
        this.placholder = placholder;
        this.rlNoData = rlNoData;
        // Alias, not a separate view: hiding placeholderLayout also hides rlNoData.
        this.placeholderLayout = rlNoData;
        this.rlshowTest = rlshowTest;
        this.rvCustomList = rvCustomList;
        this.shimmerLayout = shimmerLayout;
        this.tvAllTests = tvAllTests;
        this.tvAttempt = tvAttempt;
        this.tvQuotes = tvQuotes;
        // Same aliasing: setting text on quoteText changes tvQuotes.
        this.quoteText = tvQuotes;
        this.tvSubtitle = tvSubtitle;
    }
}
