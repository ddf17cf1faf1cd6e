/*
 * Keeps the list, root layout and placeholder binding that the caller passes in. There is no
 * getRoot, so callers read rootLayout directly.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_difficult_question. */
public final class FragmentDifficultBinding {
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final PlaceHolderBinding placeHolder;

    /**
     * variant comes first here, before the views, so call sites must not follow the argument order
     * of the other bindings.
     */
    public FragmentDifficultBinding(int variant, RecyclerView recyclerView, RelativeLayout rootLayout,
            PlaceHolderBinding placeHolder) {
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.placeHolder = placeHolder;
    }
}
