package com.valmerix.signin_signup.ui;

import com.valmerix.commondialog.CommonDialog;

/** OK on the account-limit message: the login screen stays as it is. */
public class AccountLimitDialogCallback implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
