/*
 * Binds an already inflated item_quiz_start view, caching its info row, button row, text and start
 * label through one lookup each.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout item_quiz_start: a test's info and its buttons (start, attempt). */
public final class ItemQuizStartBinding {
    public final View root;
    public final LinearLayout infoLayout;
    public final LinearLayout buttonLayout;
    public final TextView tvRowText;
    public final TextView tvStart;

    /**
     * Private, so bind is the only entry; a null view throws NullPointerException here.
     */
    private ItemQuizStartBinding(View root) {
        this.root = root;
        infoLayout = root.findViewById(R.id.infoLayout);
        buttonLayout = root.findViewById(R.id.buttonLayout);
        tvRowText = root.findViewById(R.id.tvRowText);
        tvStart = root.findViewById(R.id.tvStart);
    }

    public static ItemQuizStartBinding bind(View root) {
        return new ItemQuizStartBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
