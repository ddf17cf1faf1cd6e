package com.valmerix.databinding;

import android.widget.TextView;

/** The learn tab header's ad: its text. */
public final class LayoutLearnHeaderAdBinding {
    public final TextView tvAdText;

    public LayoutLearnHeaderAdBinding(TextView tvAdText) {
        this.tvAdText = tvAdText;
    }
}
