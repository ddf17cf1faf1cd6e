package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

    public View getRoot() {
        return root;
    }
}
