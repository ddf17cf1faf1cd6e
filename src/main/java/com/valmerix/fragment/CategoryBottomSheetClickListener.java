package com.valmerix.fragment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The category sheet's cancel closes the sheet and keeps the filter. */
public final class CategoryBottomSheetClickListener implements View.OnClickListener {
    private final BottomSheetDialog sheet;

    public CategoryBottomSheetClickListener(SearchCourseFragment fragment, BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
    }
}
