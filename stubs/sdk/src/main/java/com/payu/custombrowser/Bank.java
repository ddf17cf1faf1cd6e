/*
 * Stand-in for the PayU custom browser (a payment gateway, not rebuilt here; PayU's SDK isn't
 * served by the registry): called members only, under the short names the app's merged code
 * calls. Its payments never take money: a payment whose cancel reason is reported stays cancelled.
 */
package com.payu.custombrowser;

public class Bank {
    /** Why the user cancelled the payment, as reported from the cancel sheet. */
    public String cancelReason;

    /** Reports the user's reason for cancelling the payment. */
    public static void Y(Bank bank, String reason) {
        bank.cancelReason = reason;
    }
}
