/*
 * Wraps a single row view; root and itemLayout are the same object, set from the constructor's
 * argument.
 */
package com.valmerix.databinding;

import android.view.View;

/** An option row: the row itself. */
public final class ItemOptionBinding {
    public final View root;
    public final View itemLayout;

    public ItemOptionBinding(View root) {
        this.root = root;
        this.itemLayout = root;
    }

    public View getRoot() {
        return root;
    }
}
