/*
 * Inflates the problem-report sheet and binds its message field and Send button once, for the
 * caller to wire up.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valmerix.R;

/** The views of layout dialog_you_found_problem: the problem-report sheet. */
public final class DialogYouFoundProblemBinding {
    public final View root;
    public final EditText messageEditText;
    public final Button btnSend;

    private DialogYouFoundProblemBinding(View root) {
        this.root = root;
        messageEditText = root.findViewById(R.id.messageEditText);
        btnSend = root.findViewById(R.id.btnSend);
    }

    public static DialogYouFoundProblemBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the sheet's container sets the layout params. Each call builds a
        // separate tree with its own fields.
        return new DialogYouFoundProblemBinding(inflater.inflate(R.layout.dialog_you_found_problem, null, false));
    }

    public View getRoot() {
        return root;
    }
}
