/*
 * Inflates the feedback sheet and keeps its text field and submit button; callers reach the whole
 * sheet through getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valmerix.R;

/** The views of layout bottom_dialog_feedback: the feedback sheet's text and its submit button. */
public final class BottomDialogFeedbackBinding {
    private final View root;
    public final EditText etFeedback;
    public final Button btnSubmit;

    private BottomDialogFeedbackBinding(View root) {
        this.root = root;
        etFeedback = root.findViewById(R.id.etFeedback);
        btnSubmit = root.findViewById(R.id.btnSubmit);
    }

    public static BottomDialogFeedbackBinding inflate(LayoutInflater inflater) {
        // The view is inflated without a parent and left detached, so the caller must set it as
        // the sheet's content, and its root layout params stay unresolved until then.
        return new BottomDialogFeedbackBinding(inflater.inflate(R.layout.bottom_dialog_feedback, null, false));
    }

    public View getRoot() {
        return root;
    }
}
