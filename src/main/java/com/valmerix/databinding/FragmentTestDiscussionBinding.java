/*
 * Carries the views of a test's discussion screen, each handed in by the caller and kept in a
 * final field. These are the discussion list and its container, a shimmer area, a small progress
 * bar, an upgrade area with its button, a filter row, two labels and a LayoutEmptyBinding for the
 * empty state. There is no getRoot, so callers read rootView directly.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_test_discussion. */
public final class FragmentTestDiscussionBinding {
    public final LinearLayout rootView;
    public final LinearLayout lrFilterLayout;
    public final LinearLayout lrShimmer;
    public final LinearLayout lrUpgrade;
    public final LayoutEmptyBinding nodata;
    public final ProgressBar progressbarsmallnew;
    public final RelativeLayout rlList;
    public final RelativeLayout rlUpgradeBtn;
    public final RecyclerView rvDiscussions;
    public final TextView tvQuotes;
    public final TextView tvTestName;

    /**
     * Assigns each argument to the field of the same name, with no lookups or null checks.
     */
    public FragmentTestDiscussionBinding(LinearLayout rootView, LinearLayout lrFilterLayout, LinearLayout lrShimmer,
            LinearLayout lrUpgrade, LayoutEmptyBinding nodata, ProgressBar progressbarsmallnew, RelativeLayout rlList,
            RelativeLayout rlUpgradeBtn, RecyclerView rvDiscussions, TextView tvQuotes, TextView tvTestName) {
        this.rootView = rootView;
        this.lrFilterLayout = lrFilterLayout;
        this.lrShimmer = lrShimmer;
        this.lrUpgrade = lrUpgrade;
        this.nodata = nodata;
        this.progressbarsmallnew = progressbarsmallnew;
        this.rlList = rlList;
        this.rlUpgradeBtn = rlUpgradeBtn;
        this.rvDiscussions = rvDiscussions;
        this.tvQuotes = tvQuotes;
        this.tvTestName = tvTestName;
    }
}
