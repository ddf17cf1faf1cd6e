/*
 * Wraps a view the caller already inflated and finds the exam banner, its set-countdown control
 * and the countdown text inside it. bind is the only way to build one.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The learn tab's exam banner (set a countdown) and the countdown it leads to. */
public final class FragmentLearnNewBinding {
    private final View root;
    public final View layoutExamBanner;
    /**
     * Typed as plain View, so any widget with this id fits.
     */
    public final View btnSetCountdown;
    public final TextView tvExamCountdown;

    private FragmentLearnNewBinding(View root) {
        this.root = root;
        layoutExamBanner = root.findViewById(R.id.layoutExamBanner);
        btnSetCountdown = root.findViewById(R.id.btnSetCountdown);
        tvExamCountdown = root.findViewById(R.id.tvExamCountdown);
    }

    /**
     * bind does not inflate or attach; root must already contain these ids, or the matching fields
     * are null.
     */
    public static FragmentLearnNewBinding bind(View root) {
        return new FragmentLearnNewBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
