package com.valmerix.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The test search's category sheet header action: closes the sheet, the filter unchanged. */
public final class CategorySheetActionListener implements View.OnClickListener {
    private final SearchTestFragment fragment;
    private final BottomSheetDialog sheet;

    public CategorySheetActionListener(SearchTestFragment fragment, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
    }
}
