package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** Okay on a password-form message; the form stays open for the field to be corrected. */
public class ConfirmPasswordEmptyDismissListener implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
