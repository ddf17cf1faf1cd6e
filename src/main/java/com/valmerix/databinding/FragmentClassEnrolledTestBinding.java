/*
 * Bundles the root RelativeLayout, its SwipeRefreshLayout, a PlaceHolderBinding and a RecyclerView
 * as handed in. No inflation or findViewById happens here, so the caller decides which views these
 * are.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The views of layout fragment_class_enrolled_test: a refreshable list over its placeholder. */
public final class FragmentClassEnrolledTestBinding {
    public final RelativeLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final PlaceHolderBinding placeholder;
    public final RecyclerView recyclerView;

    /**
     * The views and the placeholder are stored as given, with no checks, so a null argument fails
     * only at first use.
     */
    public FragmentClassEnrolledTestBinding(RelativeLayout rootView, SwipeRefreshLayout swipeRefreshLayout, PlaceHolderBinding placeholder, RecyclerView recyclerView, int variant) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.placeholder = placeholder;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
