/*
 * Holds one sheet and an action fixed at construction, so a single class can be used both to
 * schedule a sheet's opening and to schedule its closing.
 */
package com.valmerix.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Shows (action 1) or closes (any other) a sheet when run. */
public class DialogRunnable implements Runnable {
    private final BottomSheetDialog sheet;
    private final int action;

    public DialogRunnable(BottomSheetDialog sheet, int action) {
        this.sheet = sheet;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            sheet.show();
        } else {
            sheet.dismiss();
        }
    }
}
