package com.valmerix.activity;

import com.valmerix.commondialog.AlertDialogBuilder;

/** Retry on a refused number update sends the same number again; cancel leaves it. */
public class PhoneRetryCallback implements AlertDialogBuilder.Callback {
    private final UpdateUserPhoneResolver resolver;

    public PhoneRetryCallback(UpdateUserPhoneResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onPositive() {
        resolver.activity.retryCount++;
        resolver.activity.updatePhone(resolver.phoneNumber, resolver.countryCode);
    }

    @Override
    public void onNegative() {
    }
}
