/*
 * Inflates the edit-name dialog and binds its Material text field and Save text, both looked up
 * once.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.valmerix.R;

/** The views of layout dialog_edit_name: the name and Save. */
public final class DialogEditNameBinding {
    public final View root;
    public final TextInputEditText etName;
    public final TextView btnSave;

    private DialogEditNameBinding(View root) {
        this.root = root;
        etName = root.findViewById(R.id.etName);
        btnSave = root.findViewById(R.id.btnSave);
    }

    public static DialogEditNameBinding inflate(LayoutInflater inflater) {
        // The returned tree has no parent. The binding keeps no copy of the name, so the current
        // text must be read from etName.
        return new DialogEditNameBinding(inflater.inflate(R.layout.dialog_edit_name, null, false));
    }

    public View getRoot() {
        return root;
    }
}
