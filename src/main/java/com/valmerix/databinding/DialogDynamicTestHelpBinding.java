/*
 * Inflates the dynamic-test help dialog and keeps its LinearLayout root and its OK text.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout dialog_dynamic_test_help. */
public final class DialogDynamicTestHelpBinding {
    public final LinearLayout llRoot;
    public final TextView tvOk;

    private DialogDynamicTestHelpBinding(LinearLayout root) {
        llRoot = root;
        tvOk = root.findViewById(R.id.tvOk);
    }

    public static DialogDynamicTestHelpBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException unless the layout's root is a LinearLayout. There is
        // no getRoot, so callers use llRoot.
        return new DialogDynamicTestHelpBinding((LinearLayout) inflater.inflate(R.layout.dialog_dynamic_test_help, null, false));
    }
}
