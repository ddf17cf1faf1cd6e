/*
 * Handles the answer to a plan-details request. On success it dismisses the loading dialog and, if
 * the fragment is still attached and the status is 1, opens PaymentBaseActivity with the ids it
 * was built with. Any other status shows the server's message instead. The package constructor
 * leaves catId and catName null; the category constructor leaves bundleId null.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonResponse;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * The plans of a category or package, asked for from a course list: the loading dialog closes
 * and the plans screen opens on them (catId, catName, bundleId, source).
 */
public final class SubscriptionDetailsCallback extends ResponseResolver<CommonResponse> {
    private final Fragment fragment;
    private final String catId;
    private final String catName;
    private final String bundleId;

    /** A package's plans (the course search's related packages). */
    public SubscriptionDetailsCallback(Fragment fragment, FragmentActivity activity, String params, String bundleId) {
        this(fragment, activity, params, null, null, bundleId);
    }

    /** A category's plans. */
    public SubscriptionDetailsCallback(Fragment fragment, FragmentActivity activity, String params, String catId, String catName) {
        this(fragment, activity, params, catId, catName, null);
    }

    /**
     * Both public constructors funnel into this one. The request name and params go to
     * ResponseResolver; the rest is kept for building the intent.
     */
    private SubscriptionDetailsCallback(Fragment fragment, FragmentActivity activity, String params, String catId,
            String catName, String bundleId) {
        super(activity, "GetSubscriptionDetails", params);
        this.fragment = fragment;
        this.catId = catId;
        this.catName = catName;
        this.bundleId = bundleId;
    }

    @Override
    public void success(CommonResponse body) {
        // Dismissed before the attachment check, so the dialog closes even when the fragment has
        // already left.
        LoadingDialogHelper.dismiss();
        if (!fragment.isAdded()) {
            return;
        }
        // Any status other than 1 is treated as a refusal and only shows the server's message.
        if (body.getStatus() != 1) {
            Toast.makeText(fragment.requireActivity(), body.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A package caller has a null catName, so the title comes from the response's bundle
        // title. courseId is always "0" here.
        fragment.startActivity(new Intent(fragment.requireActivity(), PaymentBaseActivity.class)
                .putExtra("catId", catId)
                .putExtra("catName", catName == null ? body.getBundleTitle() : catName)
                .putExtra("bundleId", bundleId)
                .putExtra("courseId", "0")
                .putExtra("source", "ValmeRix Pricing Course List"));
    }

    @Override
    public void onError(com.valmerix.retrofit2.APIError error) {
        LoadingDialogHelper.dismiss();
        // The dialog closes first, then the base class handles the error as usual.
        super.onError(error);
    }
}
