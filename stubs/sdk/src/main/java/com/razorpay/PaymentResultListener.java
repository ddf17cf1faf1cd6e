/*
 * Stand-in for the Razorpay checkout SDK's result listener, which no registry here serves in a
 * form that runs under Robolectric: called members only.
 */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
