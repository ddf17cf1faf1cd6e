/*
 * Holds the one sheet it was given and dismisses it on each click; it keeps no other state.
 */
package com.valmerix.signin_signup.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** OK on the thank-you sheet closes it. */
public class ThankYouOkClickListener implements View.OnClickListener {
    private final BottomSheetDialog sheet;

    public ThankYouOkClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
