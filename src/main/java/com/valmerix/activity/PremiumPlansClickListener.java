/*
 * Opens the payment screen for the category stored in the default preferences, whether the click
 * comes from an activity or a fragment. The host activity is resolved only when the click happens.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.valmerix.payment.ui.PaymentBaseActivity;

/** "View plans": the plans of the user's category, on the payment screen. */
public final class PremiumPlansClickListener implements View.OnClickListener {
    private final Activity activity;
    private final androidx.fragment.app.Fragment fragment;

    public PremiumPlansClickListener(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /** From a fragment's banner (action 8, the older plans banner). */
    public PremiumPlansClickListener(androidx.fragment.app.Fragment fragment, int action) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A fragment's activity is looked up on each click, because requireActivity throws while
        // the fragment is not attached.
        Activity activity = this.activity != null ? this.activity : fragment.requireActivity();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Missing preferences give "0" for both catId and catName, and courseId is always "0".
        // Source is the host's simple class name, so a click from HomeActivity sends
        // "HomeActivity".
        activity.startActivity(new Intent(activity, PaymentBaseActivity.class)
                .putExtra("catId", preferences.getString("catId", "0"))
                .putExtra("catName", preferences.getString("catName", "0"))
                .putExtra("courseId", "0")
                .putExtra("source", activity.getClass().getSimpleName()));
    }
}
