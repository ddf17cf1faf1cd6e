package com.valmerix.fragment;

import android.content.Context;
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

    /** The plans of the user's exam (the stored catId, catName), from the screen that context is. */
    public static void openPlans(Context context, String source) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        context.startActivity(new Intent(context, PaymentBaseActivity.class)
                .putExtra("catId", prefs.getString("catId", "0")).putExtra("catName", prefs.getString("catName", ""))
                .putExtra("courseId", "0").putExtra("source", source));
    }

    @Override
    public void onClick(View widget) {
        openPlans(fragment.requireActivity(), "Store Watermark");
    }
}
