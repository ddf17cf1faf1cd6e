/*
 * Routes a list tap by the action number given at construction. The target is cast to the screen
 * that action belongs to. Only action 3 is handled, and any other number does nothing.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.payment.ui.PaymentBaseActivity;

/** The app's list taps, one case a screen. */
public final class DocBundlePlansClickCallback implements ItemClickCallback {
    private final Object target;
    private final int action;

    public DocBundlePlansClickCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 3: a bundle of the documents hub, whose plans open on the payment screen. */
    @Override
    public void onItemClick(int position, View view) {
        // The target must be a RecommendedDocFragment for this action; any other type throws
        // ClassCastException.
        if (action == 3) {
            RecommendedDocFragment fragment = (RecommendedDocFragment) target;
            // The position indexes the fragment's list_buyTogether, the list the tapped row came
            // from.
            BundleItem bundle = fragment.list_buyTogether.get(position);
            // The catId comes from the fragment's preferences, "0" when unset. courseId is always
            // "0", since a bundle is bought here rather than a course.
            fragment.startActivity(new Intent(fragment.requireActivity(), PaymentBaseActivity.class)
                    .putExtra("catId", fragment.preferences.getString("catId", "0"))
                    .putExtra("bundleId", bundle.getBundleId())
                    .putExtra("courseId", "0")
                    .putExtra("source", "LearnTab Header Document Bundle"));
        }
    }
}
