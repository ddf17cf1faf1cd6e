/*
 * Binds the confirm and cancel texts inside an included button row. It keeps no root, so callers
 * hold the parent themselves.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout dialog_buttons: confirm and cancel. */
public final class DialogButtonsBinding {
    public final TextView tvConfirm;
    public final TextView tvCancel;

    /**
     * root must not be null, or the first lookup throws NullPointerException.
     */
    private DialogButtonsBinding(View root) {
        tvConfirm = root.findViewById(R.id.tvConfirm);
        tvCancel = root.findViewById(R.id.tvCancel);
    }

    public static DialogButtonsBinding bind(View root) {
        return new DialogButtonsBinding(root);
    }
}
