package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout shimmer_study: the loading screen with a quote. */
public final class ShimmerStudyBinding {
    public final View shimmerLayout;
    public final TextView tvQuote;

    private ShimmerStudyBinding(View root) {
        shimmerLayout = root;
        tvQuote = root.findViewById(R.id.tvQuote);
    }

    public static ShimmerStudyBinding bind(View root) {
        return new ShimmerStudyBinding(root);
    }
}
