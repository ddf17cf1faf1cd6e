/*
 * Implements ViewBinding for the gift screen, storing the ConstraintLayout root and the three step
 * images the caller passes in; getRoot satisfies the interface.
 */
package com.valmerix.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of layout activity_gift_main that the gift screen keeps: its three step marks. */
public final class GiftMainBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; reach it through getRoot.
     */
    private final ConstraintLayout root;
    public final ImageView step1Iv;
    public final ImageView step2Iv;
    public final ImageView step3Iv;

    public GiftMainBinding(ConstraintLayout root, ImageView step1Iv, ImageView step2Iv, ImageView step3Iv) {
        this.root = root;
        this.step1Iv = step1Iv;
        this.step2Iv = step2Iv;
        this.step3Iv = step3Iv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
