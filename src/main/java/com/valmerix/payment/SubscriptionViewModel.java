package com.valmerix.payment;

import androidx.lifecycle.ViewModel;

/** The state of a plan's payment that its screens share: who pays. */
public class SubscriptionViewModel extends ViewModel {
    public String userId;
}
