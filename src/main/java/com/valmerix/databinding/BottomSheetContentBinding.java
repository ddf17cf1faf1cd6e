/*
 * Inflates bottom_sheet_content and exposes only its root, since no child views are looked up.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.valmerix.R;

/** The views of layout bottom_sheet_content. */
public final class BottomSheetContentBinding {
    public final View root;

    private BottomSheetContentBinding(View root) {
        this.root = root;
    }

    public static BottomSheetContentBinding inflate(LayoutInflater inflater) {
        // Each call inflates a fresh, detached view tree.
        return new BottomSheetContentBinding(inflater.inflate(R.layout.bottom_sheet_content, null, false));
    }
}
