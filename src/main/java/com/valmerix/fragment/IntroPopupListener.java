/*
 * Dismisses the partner store's intro bottom sheet when OK is tapped. The dialog is fetched from
 * the fragment at tap time, and a null dialog is skipped.
 */
package com.valmerix.fragment;

import android.view.View;


import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The partner store's intro popup: OK closes it. */
public class IntroPopupListener implements View.OnClickListener {
    private final PartnerStoreFragment fragment;

    public IntroPopupListener(PartnerStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BottomSheetDialog dialog = fragment.getBottomSheetDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
