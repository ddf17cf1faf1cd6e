/*
 * Holds the payment base screen's views, stored as given: a fragment container, a progress bar,
 * three step labels, and the toolbar and placeholder as nested bindings.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

/** The views of layout activity_subscription_payment_base that the gift steps screen keeps. */
public final class SpecialOfferBinding {
    private final LinearLayout root;
    public final FragmentContainerView fragmentContainer;
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    /**
     * The placeholder is a nested PlaceHolderBinding. Its loading, empty and offline views and
     * their alias fields come from that binding, not from this class.
     */
    public final PlaceHolderBinding placeholder;
    public final TextView step1txt;
    public final TextView step2txt;
    public final TextView step3txt;

    public SpecialOfferBinding(LinearLayout root, FragmentContainerView fragmentContainer, ToolbarBinding toolbar,
            ProgressBar progressBar, PlaceHolderBinding placeholder, TextView step1txt, TextView step2txt, TextView step3txt) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.placeholder = placeholder;
        this.step1txt = step1txt;
        this.step2txt = step2txt;
        this.step3txt = step3txt;
    }

    /**
     * Returns the LinearLayout root, typed only as View.
     */
    public View getRoot() {
        return root;
    }
}
