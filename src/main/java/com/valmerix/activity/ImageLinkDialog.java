package com.valmerix.activity;

import android.app.AlertDialog;
import android.widget.EditText;

import com.valmerix.StringIds;

/** Asks the editor for a link to insert; OK is ImageLinkClickListener. */
public final class ImageLinkDialog {
    public final EditorActivity editorActivity;
    public final EditText linkInput;

    public ImageLinkDialog(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
        linkInput = new EditText(editorActivity);
        linkInput.setHint(StringIds.paste_link);
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(editorActivity).setTitle(StringIds.insert_link).setView(linkInput)
                .setPositiveButton(StringIds.ok, null).setNegativeButton(StringIds.cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ImageLinkClickListener(this, dialog));
    }
}
