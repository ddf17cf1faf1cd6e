package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

/** A home sheet's action button, which another view forwards its click to (activity/ActionClickListener, 10). */
public final class BottomSheetHomeBinding {
    public final View root;
    public final TextView btnAction;

    public BottomSheetHomeBinding(View root, TextView btnAction) {
        this.root = root;
        this.btnAction = btnAction;
    }

    public View getRoot() {
        return root;
    }
}
