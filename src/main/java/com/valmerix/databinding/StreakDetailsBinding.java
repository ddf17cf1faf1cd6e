/*
 * Holds the streak sheet's views, each found elsewhere and passed in. There are three streak rows
 * (best, learning day and learning time), each a RelativeLayout with an icon and a value text.
 * There are also a list of attendance days, today's minutes, a continue-learning line, one View
 * per weekday and a nested ChallengeBinding. The constructor stores all 21 arguments in order and
 * looks nothing up.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of layout bottomsheet_streakdetails, as the streak sheet looks them up. */
public final class StreakDetailsBinding {
    public final ConstraintLayout rootView;
    /**
     * challege is a nested ChallengeBinding, so the challenge block's views come from its fields,
     * not from this class.
     */
    public final ChallengeBinding challege;
    public final ImageView ivBestStreakIcon;
    public final ImageView ivLearningDayIcon;
    public final ImageView ivLearningTimeIcon;
    public final RelativeLayout rlBestStreak;
    public final RelativeLayout rlLearningDayStreak;
    public final RelativeLayout rlLearningTimeStreak;
    public final RecyclerView rvAttendenceDays;
    public final TextView tvBestStreakValue;
    public final TextView tvLearningDayValue;
    public final TextView tvLearningTimeValue;
    public final TextView tvStreakContLearn;
    public final TextView tvTodayMin;
    /**
     * The seven weekday views are declared alphabetically, vFri to vWed, not in week order. Code
     * that walks the week must put them in order itself.
     */
    public final View vFri;
    public final View vMon;
    public final View vSat;
    public final View vSun;
    public final View vThus;
    public final View vTue;
    public final View vWed;

    /**
     * Parameters follow field order, so the day views arrive as vFri, vMon, vSat, vSun, vThus,
     * vTue, vWed. Passing them in week order still compiles but puts days on the wrong fields.
     */
    public StreakDetailsBinding(ConstraintLayout rootView, ChallengeBinding challege, ImageView ivBestStreakIcon,
            ImageView ivLearningDayIcon, ImageView ivLearningTimeIcon, RelativeLayout rlBestStreak,
            RelativeLayout rlLearningDayStreak, RelativeLayout rlLearningTimeStreak, RecyclerView rvAttendenceDays,
            TextView tvBestStreakValue, TextView tvLearningDayValue, TextView tvLearningTimeValue,
            TextView tvStreakContLearn, TextView tvTodayMin, View vFri, View vMon, View vSat, View vSun, View vThus,
            View vTue, View vWed) {
        this.rootView = rootView;
        this.challege = challege;
        this.ivBestStreakIcon = ivBestStreakIcon;
        this.ivLearningDayIcon = ivLearningDayIcon;
        this.ivLearningTimeIcon = ivLearningTimeIcon;
        this.rlBestStreak = rlBestStreak;
        this.rlLearningDayStreak = rlLearningDayStreak;
        this.rlLearningTimeStreak = rlLearningTimeStreak;
        this.rvAttendenceDays = rvAttendenceDays;
        this.tvBestStreakValue = tvBestStreakValue;
        this.tvLearningDayValue = tvLearningDayValue;
        this.tvLearningTimeValue = tvLearningTimeValue;
        this.tvStreakContLearn = tvStreakContLearn;
        this.tvTodayMin = tvTodayMin;
        this.vFri = vFri;
        this.vMon = vMon;
        this.vSat = vSat;
        this.vSun = vSun;
        this.vThus = vThus;
        this.vTue = vTue;
        this.vWed = vWed;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
