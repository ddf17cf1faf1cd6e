package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

/** The edit-profile dialog's option row, which another view forwards its click to (activity/ActionClickListener, 14). */
public final class DialogEditProfileBinding {
    public final View root;
    public final RelativeLayout layoutOption;

    public DialogEditProfileBinding(View root, RelativeLayout layoutOption) {
        this.root = root;
        this.layoutOption = layoutOption;
    }

    public View getRoot() {
        return root;
    }
}
