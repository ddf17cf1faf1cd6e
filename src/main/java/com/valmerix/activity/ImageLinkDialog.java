/*
 * Shows EditorActivity's insert-link dialog: one EditText with a paste-link hint, plus Cancel and
 * OK, where OK goes to whatever listener okListener returns.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;


/** Asks the editor for a link to insert; OK is ImageLinkClickListener (VideoLinkDialog's, VideoLinkClickListener). */
public class ImageLinkDialog {
    public final EditorActivity editorActivity;
    public final EditText linkInput;

    public ImageLinkDialog(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
        linkInput = new EditText(editorActivity);
        linkInput.setHint(R.string.paste_link);
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(editorActivity).setTitle(R.string.insert_link).setView(linkInput)
                .setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null).show();
        // OK gets a null listener in the builder and its real listener after show(). AlertDialog
        // buttons exist only once the dialog is shown, and this keeps a click from closing the
        // dialog by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(okListener(dialog));
    }

    protected View.OnClickListener okListener(DialogInterface dialog) {
        return new ImageLinkClickListener(this, dialog);
    }
}
