/*
 * Keeps the bottom sheet it was built with and dismisses that sheet on every click of its view.
 */
package com.valmerix.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The test picker's Cancel: closes the sheet. */
public final class RecommendationsCallback implements View.OnClickListener {
    private final BottomSheetDialog dialog;

    public RecommendationsCallback(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
