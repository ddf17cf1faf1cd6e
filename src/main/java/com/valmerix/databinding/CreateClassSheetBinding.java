/*
 * Inflates the create-class sheet and keeps its name field and Create button. It matches the
 * dialog binding but uses the id etClassName for the field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.valmerix.R;

/** The views of layout create_class_sheet: a class name and Create. */
public final class CreateClassSheetBinding {
    public final View root;
    public final EditText etClassName;
    public final TextView btnCreate;

    private CreateClassSheetBinding(View root) {
        this.root = root;
        etClassName = root.findViewById(R.id.etClassName);
        btnCreate = root.findViewById(R.id.btnCreate);
    }

    public static CreateClassSheetBinding inflate(LayoutInflater inflater) {
        // Each call inflates a new detached tree, and the fields belong to that tree alone.
        return new CreateClassSheetBinding(inflater.inflate(R.layout.create_class_sheet, null, false));
    }

    public View getRoot() {
        return root;
    }
}
