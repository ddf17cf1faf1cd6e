package com.valmerix.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Cancel in the content search's category sheet: closes it, the filter unchanged. */
public final class BottomSheetDismissListener implements View.OnClickListener {
    private final BottomSheetDialog sheet;

    public BottomSheetDismissListener(SearchContentFragment fragment, BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
    }
}
