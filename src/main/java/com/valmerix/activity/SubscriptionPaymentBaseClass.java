package com.valmerix.activity;

import android.app.Dialog;

/**
 * A plan payment screen's common part: the payment dialog that its close control dismisses
 * (Course/ActionClickListener2, 4). Nothing in these sources shows it.
 */
public class SubscriptionPaymentBaseClass extends BaseActivity {
    public Dialog paymentDialog;
}
