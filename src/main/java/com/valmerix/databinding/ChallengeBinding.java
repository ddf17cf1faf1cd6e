/*
 * Binds the seven-day challenge panel inside an already inflated root: labels for days one, three,
 * five and seven, a progress bar, a day count and the day-one info block.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout challenge: the seven-day challenge of the streak sheet. */
public final class ChallengeBinding {
    public final View root;
    public final TextView tvDayOne;
    public final TextView tvDayThree;
    public final TextView tvDayFive;
    public final TextView tvDaySeven;
    public final ProgressBar progressBar;
    public final TextView tvDayCount;
    public final View clDayOneInfo;

    /**
     * The lookups run once, here, and a missing id leaves that field null instead of failing.
     */
    private ChallengeBinding(View root) {
        this.root = root;
        tvDayOne = root.findViewById(R.id.tvDayOne);
        tvDayThree = root.findViewById(R.id.tvDayThree);
        tvDayFive = root.findViewById(R.id.tvDayFive);
        tvDaySeven = root.findViewById(R.id.tvDaySeven);
        progressBar = root.findViewById(R.id.progressBar);
        tvDayCount = root.findViewById(R.id.tvDayCount);
        clDayOneInfo = root.findViewById(R.id.clDayOneInfo);
    }

    /**
     * bind does no inflation and no caching, so each call walks the tree again.
     */
    public static ChallengeBinding bind(View root) {
        return new ChallengeBinding(root);
    }
}
