package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout premium_banner: the plans' starting price and "View plans". */
public final class PremiumBannerBinding {
    public final View root;
    public final TextView btnViewPlans;
    public final TextView tvPlanPrice;

    private PremiumBannerBinding(View root) {
        this.root = root;
        btnViewPlans = root.findViewById(R.id.btnViewPlans);
        tvPlanPrice = root.findViewById(R.id.tvPlanPrice);
    }

    public static PremiumBannerBinding bind(View root) {
        return new PremiumBannerBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
