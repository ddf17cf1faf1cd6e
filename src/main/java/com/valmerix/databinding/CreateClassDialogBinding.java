/*
 * Inflates the create-class dialog and keeps its name field and Create button, both looked up once
 * in the constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.valmerix.R;

/** The views of layout create_class_dialog: a class name and Create. */
public final class CreateClassDialogBinding {
    public final View root;
    public final EditText classNameInput;
    public final TextView btnCreate;

    private CreateClassDialogBinding(View root) {
        this.root = root;
        classNameInput = root.findViewById(R.id.classNameInput);
        btnCreate = root.findViewById(R.id.btnCreate);
    }

    public static CreateClassDialogBinding inflate(LayoutInflater inflater) {
        // The tree comes back detached, with no parent, so the dialog it is given to supplies the
        // layout params.
        return new CreateClassDialogBinding(inflater.inflate(R.layout.create_class_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
