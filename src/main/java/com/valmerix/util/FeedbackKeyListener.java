package com.valmerix.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the rating dialog closes it and lets the screen go back as it would have. */
public final class FeedbackKeyListener implements DialogInterface.OnKeyListener {
    private final AlertDialog dialog;

    public FeedbackKeyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        dialog.dismiss();
        if (TestRatingUtil.backPressListener != null) {
            TestRatingUtil.backPressListener.onBackPressHandled();
        }
        return true;
    }
}
