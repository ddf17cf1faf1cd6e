package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;

/** A report-problem sheet: the problem's text, read when the user goes on to its details. */
public final class DialogReportProblemBinding {
    private final View root;
    public final EditText etProblem;
    /** The same field, under the name the document's report sheet uses. */
    public final EditText etProblemDetails;

    public DialogReportProblemBinding(View root, EditText etProblem) {
        this.root = root;
        this.etProblem = etProblem;
        this.etProblemDetails = etProblem;
    }

    public View getRoot() {
        return root;
    }
}
