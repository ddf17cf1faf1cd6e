package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout premium_banner: the plans' starting price and "View plans". */
public final class PremiumBannerBinding {
    public final View root;
    public final TextView btnViewPlans;
    public final TextView tvPlanPrice;
    /** The banner and its "View plans" under the names the chapter-wise test screen uses. */
    public final View bannerRoot;
    public final TextView btnUpgrade;

    private PremiumBannerBinding(View root) {
        this.root = root;
        btnViewPlans = root.findViewById(R.id.btnViewPlans);
        tvPlanPrice = root.findViewById(R.id.tvPlanPrice);
        bannerRoot = root;
        btnUpgrade = btnViewPlans;
    }

    public static PremiumBannerBinding bind(View root) {
        return new PremiumBannerBinding(root);
    }

    public static PremiumBannerBinding inflate(LayoutInflater inflater) {
        return new PremiumBannerBinding(inflater.inflate(R.layout.premium_banner, null, false));
    }

    public View getRoot() {
        return root;
    }
}
