package com.valmerix.commondialog;


/** The app's do-nothing dialog answer. */
public final class NoOpDialogListener implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
