package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout watermark: the message strip for users without a plan, and its offer. */
public final class WatermarkBinding {
    private final View root;
    public final View llWatermark;
    public final TextView tvMessage;
    public final View llOffer;
    public final TextView tvOfferText;

    private WatermarkBinding(View root) {
        this.root = root;
        llWatermark = root.findViewById(R.id.llWatermark);
        tvMessage = root.findViewById(R.id.tvMessage);
        llOffer = root.findViewById(R.id.llOffer);
        tvOfferText = root.findViewById(R.id.tvOfferText);
    }

    public static WatermarkBinding bind(View root) {
        return new WatermarkBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
