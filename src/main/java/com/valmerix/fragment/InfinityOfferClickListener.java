package com.valmerix.fragment;

import android.view.View;

/** The Infinity offer of the partner store's message strip: the plans of the chosen category. */
public class InfinityOfferClickListener implements View.OnClickListener {
    private final PartnerStoreFragment fragment;

    public InfinityOfferClickListener(PartnerStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PlansClickSpan.openPlans(fragment.requireActivity(), "Store Infinity Offer");
    }
}
