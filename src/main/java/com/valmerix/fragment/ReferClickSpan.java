package com.valmerix.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

/** The refer-a-friend link of the partner store's message strip: the refer and earn sheet. */
public class ReferClickSpan extends ClickableSpan {
    private final PartnerStoreFragment fragment;

    public ReferClickSpan(PartnerStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        new ReferEarnBottomSheet().show(fragment.getChildFragmentManager(), "refer_earn");
    }
}
