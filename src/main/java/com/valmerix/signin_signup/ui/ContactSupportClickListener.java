/*
 * Closes the trouble-signing-in sheet and opens the support request form as a dialog fragment over
 * the login screen.
 */
package com.valmerix.signin_signup.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.ui.fragments.SupportRequestFragment;

/** "Contact support" on the trouble-signing-in sheet: the support request form. */
public class ContactSupportClickListener implements View.OnClickListener {
    private final LoginActivity activity;
    private final BottomSheetDialog sheet;

    public ContactSupportClickListener(LoginActivity activity, BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        // The sheet goes first, so only the form stays on screen; the form is shown through the
        // login screen's fragment manager under SupportRequestFragment.TAG.
        sheet.dismiss();
        new SupportRequestFragment().show(activity.getSupportFragmentManager(), SupportRequestFragment.TAG);
    }
}
