package com.valmerix.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;

/** The views of a course dialog: its card, whose click the dialog's other parts forward to. */
public final class CourseDialogBinding {
    public final View root;
    public final CardView cardView;

    public CourseDialogBinding(View root, CardView cardView) {
        this.root = root;
        this.cardView = cardView;
    }

    public View getRoot() {
        return root;
    }
}
