/*
 * Stand-in for the Razorpay checkout SDK (a payment gateway, not rebuilt here): called members
 * only. Its checkout never takes money: every payment it opens ends cancelled, answered to the
 * activity's PaymentResultListener as the real checkout answers.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    private String keyId;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(() -> ((PaymentResultListener) activity)
                .onPaymentError(PAYMENT_CANCELED, "Payment cancelled"));
    }
}
