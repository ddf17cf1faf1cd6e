/*
 * Answers a tap on a partner store bundle row by opening the payment screen for that bundle, with
 * the stored category id ("0" when none is stored) and a course id of "0".
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.payment.ui.PaymentBaseActivity;

/** The app's list-row answers: 7 is a partner store bundle, opening its plans. */
public final class PartnerStoreBundleClickListener implements ItemClickCallback {
    private final Object target;
    private final int action;

    public PartnerStoreBundleClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View v) {
        // Other action codes do nothing; with 7 the target must be a PartnerStoreFragment, or the
        // cast fails.
        if (action == 7) {
            PartnerStoreFragment fragment = (PartnerStoreFragment) target;
            fragment.startActivity(new Intent(fragment.requireContext(), PaymentBaseActivity.class)
                    .putExtra("catId", PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).getString("catId", "0"))
                    .putExtra("bundleId", fragment.getBundles().get(position).getBundleId()).putExtra("courseId", "0"));
        }
    }
}
