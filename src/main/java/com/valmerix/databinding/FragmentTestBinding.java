/*
 * Bundles a tests page's root view, attempted and unattempted labels, tests list and empty-state
 * holder, all given to the constructor, and returns the root through getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of a course's tests page that its Attempted filter reads. */
public final class FragmentTestBinding {
    public final View root;
    public final TextView tvAttempted;
    public final TextView tvUnattempted;
    public final RecyclerView rvTests;
    public final LayoutEmptyBinding noDataLayout;

    /**
     * Every argument is stored as given; no lookup or check happens here.
     */
    public FragmentTestBinding(View root, TextView tvAttempted, TextView tvUnattempted, RecyclerView rvTests,
                               LayoutEmptyBinding noDataLayout) {
        this.root = root;
        this.tvAttempted = tvAttempted;
        this.tvUnattempted = tvUnattempted;
        this.rvTests = rvTests;
        this.noDataLayout = noDataLayout;
    }

    public View getRoot() {
        return root;
    }
}
