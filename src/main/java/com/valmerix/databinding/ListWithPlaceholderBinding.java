/*
 * Groups the root RelativeLayout of a list screen with its RecyclerView and the nested
 * PlaceHolderBinding that carries the loading, empty and offline views. The constructor stores the
 * three views as given and looks nothing up.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A list with its placeholder (layout fragment_recent_question). */
public final class ListWithPlaceholderBinding {
    public final RelativeLayout root;
    public final PlaceHolderBinding placeholder;
    public final RecyclerView recyclerView;

    public ListWithPlaceholderBinding(RelativeLayout root, PlaceHolderBinding placeholder, RecyclerView recyclerView,
            int variant) {
        this.root = root;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
    }
}
