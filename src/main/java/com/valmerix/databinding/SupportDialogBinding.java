package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valmerix.R;

/** The views of layout support_dialog: the support sheet's message and its submit button. */
public final class SupportDialogBinding {
    private final View root;
    public final EditText etMessage;
    /** The same message field, under the name the learn tab's sheet uses. */
    public final EditText etFeedback;
    public final Button btnSubmit;

    private SupportDialogBinding(View root) {
        this.root = root;
        etMessage = root.findViewById(R.id.etMessage);
        etFeedback = etMessage;
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    public static SupportDialogBinding inflate(LayoutInflater inflater) {
        return new SupportDialogBinding(inflater.inflate(R.layout.support_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
