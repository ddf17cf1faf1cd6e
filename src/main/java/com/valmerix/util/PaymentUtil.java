/*
 * Shows a payment's outcome as a dialog titled with the status and worded with the bundle title,
 * closed by one OK button that does nothing more.
 */
package com.valmerix.util;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/** Tells the user how a payment ended. */
public class PaymentUtil {
    private final FragmentActivity activity;

    public PaymentUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showTransactionStatus(String status, String bundleTitle) {
        new AlertDialog.Builder(activity).setTitle(status).setMessage(bundleTitle).setPositiveButton(android.R.string.ok, null).show();
    }
}
