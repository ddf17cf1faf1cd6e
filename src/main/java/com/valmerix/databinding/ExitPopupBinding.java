package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valmerix.R;

/** The views of layout exit_popup: why the user leaves the plans, with a comment. */
public final class ExitPopupBinding {
    private final View root;
    public final RadioGroup rgOptions;
    public final EditText etUserInput;
    /** The same comment field, under the name the old plan screen uses. */
    public final EditText etComment;
    public final Button btnSubmit;

    private ExitPopupBinding(View root) {
        this.root = root;
        rgOptions = root.findViewById(R.id.rgOptions);
        etUserInput = root.findViewById(R.id.etUserInput);
        etComment = etUserInput;
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    public static ExitPopupBinding inflate(LayoutInflater inflater) {
        return new ExitPopupBinding(inflater.inflate(R.layout.exit_popup, null, false));
    }

    public View getRoot() {
        return root;
    }
}
