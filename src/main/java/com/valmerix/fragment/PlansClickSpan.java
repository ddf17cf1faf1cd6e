package com.valmerix.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.payment.ui.PaymentBaseActivity;

/** "View Plans" in the partner store's message strip: the plans of the chosen category. */
public class PlansClickSpan extends ClickableSpan {
    private final PartnerStoreFragment fragment;

    public PlansClickSpan(PartnerStoreFragment fragment) {
        this.fragment = fragment;
    }

    public static void openPlans(PartnerStoreFragment fragment, String source) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        fragment.startActivity(new Intent(fragment.requireContext(), PaymentBaseActivity.class)
                .putExtra("catId", prefs.getString("catId", "0")).putExtra("catName", prefs.getString("catName", ""))
                .putExtra("courseId", "0").putExtra("source", source));
    }

    @Override
    public void onClick(View widget) {
        openPlans(fragment, "Store Watermark");
    }
}
