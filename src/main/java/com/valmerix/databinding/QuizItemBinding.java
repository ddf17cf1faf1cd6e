/*
 * Holds one test question's mark-for-review views, a label, an icon and a status line, each stored
 * as given. The root stays private and is reached only through getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A question of a test: its mark-for-review label, icon and status line. */
public final class QuizItemBinding {
    private final View root;
    public final TextView tvMarkForReview;
    public final ImageView ivMarkForReview;
    public final TextView tvMarkStatus;

    /**
     * Nothing is looked up here; the caller finds the views and passes them in.
     */
    public QuizItemBinding(View root, TextView tvMarkForReview, ImageView ivMarkForReview, TextView tvMarkStatus) {
        this.root = root;
        this.tvMarkForReview = tvMarkForReview;
        this.ivMarkForReview = ivMarkForReview;
        this.tvMarkStatus = tvMarkStatus;
    }

    public View getRoot() {
        return root;
    }
}
