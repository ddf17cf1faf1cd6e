package com.valmerix.databinding;

import android.view.View;

/** The content screen's dialog, handed on to the screen's click handler. */
public final class DialogContentDisplayBinding {
    private final View root;

    public DialogContentDisplayBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
