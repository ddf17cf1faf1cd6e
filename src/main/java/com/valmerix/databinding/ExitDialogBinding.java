/*
 * Inflates the exit dialog, whose root must be a LinearLayout, and binds its title, the
 * continue-with-Google row, an extra option row and Quit.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout exit_dialog. */
public final class ExitDialogBinding {
    public final LinearLayout llRoot;
    public final TextView tvTitle;
    public final LinearLayout llContinueGoogle;
    public final LinearLayout llExtraOption;
    public final TextView tvQuit;

    /**
     * All four lookups search below root, and getRoot returns this same LinearLayout.
     */
    private ExitDialogBinding(LinearLayout root) {
        llRoot = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        llContinueGoogle = root.findViewById(R.id.llContinueGoogle);
        llExtraOption = root.findViewById(R.id.llExtraOption);
        tvQuit = root.findViewById(R.id.tvQuit);
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the root of exit_dialog is a LinearLayout, and
        // the tree is inflated detached.
        return new ExitDialogBinding((LinearLayout) inflater.inflate(R.layout.exit_dialog, null, false));
    }

    public LinearLayout getRoot() {
        return llRoot;
    }
}
