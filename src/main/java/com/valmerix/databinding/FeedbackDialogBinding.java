/*
 * Inflates the sheet that asks what was wrong and binds an option text, a dismiss text and the
 * feedback input.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout feedback_dialog: the sheet that asks what was wrong. */
public final class FeedbackDialogBinding {
    public final View root;
    public final TextView optionView;
    public final TextView dismissView;
    public final EditText feedbackInput;

    /**
     * The lookups run once. The binding stores only views, so the input's text must be read from
     * feedbackInput when it is needed.
     */
    private FeedbackDialogBinding(View root) {
        this.root = root;
        optionView = root.findViewById(R.id.optionView);
        dismissView = root.findViewById(R.id.dismissView);
        feedbackInput = root.findViewById(R.id.feedbackInput);
    }

    public static FeedbackDialogBinding inflate(LayoutInflater inflater) {
        // Each call inflates a detached tree with no parent.
        return new FeedbackDialogBinding(inflater.inflate(R.layout.feedback_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
