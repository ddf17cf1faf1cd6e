/*
 * Inflates the document rating sheet and keeps its comment field, its submit button, the layout
 * that holds them and a success view. These are the views a caller reads or shows and hides. The
 * root stays private and is reached through getRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valmerix.R;

/** A document's rating sheet: the comment and its submit button, and the view that thanks. */
public final class PdfFeedbackDialogBinding {
    private final View root;
    public final View feedbackLayout;
    public final Button btnSubmit;
    public final EditText etComment;
    public final View successView;

    public PdfFeedbackDialogBinding(View root, View feedbackLayout, Button btnSubmit, EditText etComment, View successView) {
        this.root = root;
        this.feedbackLayout = feedbackLayout;
        this.btnSubmit = btnSubmit;
        this.etComment = etComment;
        this.successView = successView;
    }

    public static PdfFeedbackDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.pdf_feedback_dialog, null, false);
        // Each view is looked up in the fresh root and handed to the public constructor. An id
        // missing from the layout leaves that field null instead of failing here.
        return new PdfFeedbackDialogBinding(root, root.findViewById(R.id.feedbackLayout), root.findViewById(R.id.btnSubmit),
                root.findViewById(R.id.etComment), root.findViewById(R.id.successView));
    }

    public View getRoot() {
        return root;
    }
}
