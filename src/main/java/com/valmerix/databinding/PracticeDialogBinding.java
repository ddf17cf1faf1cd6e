package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

/** The practice prompt after a video: its Skip / Continue label (Course/ActionClickListener2, 13). */
public final class PracticeDialogBinding {
    public final View root;
    public final TextView tvSkip;

    public PracticeDialogBinding(View root, TextView tvSkip) {
        this.root = root;
        this.tvSkip = tvSkip;
    }

    public View getRoot() {
        return root;
    }
}
