/*
 * Gathers the level screen's views into final fields, all handed in through one constructor, so
 * nothing here looks up or inflates views. Each reward row arrives as a container, an icon and
 * value or text labels. The achievements card, placeholder and toolbar arrive as their own binding
 * holders, so their inner views are reached through those fields. A SwipeRefreshLayout and a
 * total-level label complete the set, and getRoot returns the RelativeLayout given as rootView.
 */
package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The views of layout activity_level. */
public final class LevelActivityBinding {
    public final RelativeLayout rootView;
    public final CardView cvInfinityBonus;
    public final ImageView ivCorrectAnswer;
    public final ImageView ivInfinityBonus;
    public final ImageView ivJoiningBonus;
    public final ImageView ivLearning;
    public final ImageView ivUpvotes;
    /**
     * Nested holders: reach inner views through their fields, such as
     * latstAchievments.tvStartLearning or toolbar.tvTitle.
     */
    public final LatestAchievementsBinding latstAchievments;
    /**
     * Typed as RelativeLayout; it is a separate view from the CardView cvInfinityBonus.
     */
    public final RelativeLayout llInfinityBonus;
    public final SwipeRefreshLayout mSwipeRefreshLayout;
    public final LayoutPlaceholderBinding placeholder;
    public final RelativeLayout rlCorrectAnswer;
    public final RelativeLayout rlJoiningBonus;
    public final RelativeLayout rlLearning;
    public final RelativeLayout rlUpvotes;
    public final LayoutToolbarBinding toolbar;
    public final TextView tvCorrectAnswerText;
    public final TextView tvCorrectAnswerValue;
    public final TextView tvInfinityBonus;
    public final TextView tvLearningMinutesText;
    public final TextView tvLearningMinutesValue;
    public final TextView tvTotalLevel;
    public final TextView tvUpvoteValue;
    public final TextView tvUpvoteValueText;

    /**
     * The 24 arguments are positional and many share a type, so swapping two TextView or
     * RelativeLayout arguments still compiles but binds the wrong view; keep each caller's order
     * matching this list.
     */
    public LevelActivityBinding(RelativeLayout rootView, CardView cvInfinityBonus, ImageView ivCorrectAnswer, ImageView ivInfinityBonus, ImageView ivJoiningBonus, ImageView ivLearning, ImageView ivUpvotes, LatestAchievementsBinding latstAchievments, RelativeLayout llInfinityBonus, SwipeRefreshLayout mSwipeRefreshLayout, LayoutPlaceholderBinding placeholder, RelativeLayout rlCorrectAnswer, RelativeLayout rlJoiningBonus, RelativeLayout rlLearning, RelativeLayout rlUpvotes, LayoutToolbarBinding toolbar, TextView tvCorrectAnswerText, TextView tvCorrectAnswerValue, TextView tvInfinityBonus, TextView tvLearningMinutesText, TextView tvLearningMinutesValue, TextView tvTotalLevel, TextView tvUpvoteValue, TextView tvUpvoteValueText) {
        this.rootView = rootView;
        this.cvInfinityBonus = cvInfinityBonus;
        this.ivCorrectAnswer = ivCorrectAnswer;
        this.ivInfinityBonus = ivInfinityBonus;
        this.ivJoiningBonus = ivJoiningBonus;
        this.ivLearning = ivLearning;
        this.ivUpvotes = ivUpvotes;
        this.latstAchievments = latstAchievments;
        this.llInfinityBonus = llInfinityBonus;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.placeholder = placeholder;
        this.rlCorrectAnswer = rlCorrectAnswer;
        this.rlJoiningBonus = rlJoiningBonus;
        this.rlLearning = rlLearning;
        this.rlUpvotes = rlUpvotes;
        this.toolbar = toolbar;
        this.tvCorrectAnswerText = tvCorrectAnswerText;
        this.tvCorrectAnswerValue = tvCorrectAnswerValue;
        this.tvInfinityBonus = tvInfinityBonus;
        this.tvLearningMinutesText = tvLearningMinutesText;
        this.tvLearningMinutesValue = tvLearningMinutesValue;
        this.tvTotalLevel = tvTotalLevel;
        this.tvUpvoteValue = tvUpvoteValue;
        this.tvUpvoteValueText = tvUpvoteValueText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
