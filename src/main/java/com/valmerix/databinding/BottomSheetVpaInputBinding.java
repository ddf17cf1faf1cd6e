/*
 * Inflates the UPI id sheet and binds its text input, the layout around it and the submit button.
 * Unlike most bindings here, inflate takes a parent and an attach flag.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmerix.R;

/** The views of layout bottom_sheet_vpa_input: the UPI id field and its submit button. */
public final class BottomSheetVpaInputBinding {
    private final View root;
    public final TextInputLayout tilVpa;
    public final TextInputEditText etVpa;
    public final Button btnSubmit;

    private BottomSheetVpaInputBinding(View root) {
        this.root = root;
        tilVpa = root.findViewById(R.id.tilVpa);
        etVpa = root.findViewById(R.id.etVpa);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    public static BottomSheetVpaInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true the view is added to parent and inflate returns parent, not the
        // layout's root, so root becomes the parent. Pass false when parent serves only for layout
        // params.
        return new BottomSheetVpaInputBinding(inflater.inflate(R.layout.bottom_sheet_vpa_input, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
