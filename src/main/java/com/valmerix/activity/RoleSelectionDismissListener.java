package com.valmerix.activity;

import com.valmerix.commondialog.CommonDialog;

/** The OK of the "choose your role" message: the dialog just closes. */
public class RoleSelectionDismissListener implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
