/*
 * A dialog button listener that closes its dialog on any button, ignoring which.
 */
package com.valmerix.activity;

import android.content.DialogInterface;

/** Closes the dialog. */
public class OkDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
