package com.valmerix.databinding;

import android.widget.RelativeLayout;

/** A list screen with its empty state (layout fragment_my_answer). */
public final class RevisionSectionBinding {
    public final RelativeLayout root;
    public final LayoutEmptyBinding noDataBinding;

    public RevisionSectionBinding(int variant, RelativeLayout root, LayoutEmptyBinding noDataBinding) {
        this.root = root;
        this.noDataBinding = noDataBinding;
    }
}
