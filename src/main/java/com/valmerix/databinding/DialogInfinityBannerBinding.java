package com.valmerix.databinding;

import android.widget.TextView;

/** Home's full-screen banner dialog: its text. */
public final class DialogInfinityBannerBinding {
    public final TextView tvBannerText;

    public DialogInfinityBannerBinding(TextView tvBannerText) {
        this.tvBannerText = tvBannerText;
    }
}
