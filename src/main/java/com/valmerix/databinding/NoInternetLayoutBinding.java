package com.valmerix.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The no-internet panel of a screen: its root, icon and attempt text. */
public final class NoInternetLayoutBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView ivIcon;
    public final TextView tvAttemptTest;

    public NoInternetLayoutBinding(ConstraintLayout rootLayout, ImageView ivIcon, TextView tvAttemptTest, int unused) {
        this.rootLayout = rootLayout;
        this.ivIcon = ivIcon;
        this.tvAttemptTest = tvAttemptTest;
    }
}
