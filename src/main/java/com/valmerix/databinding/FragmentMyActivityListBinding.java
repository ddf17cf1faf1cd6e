/*
 * Inflates fragment_my_activity_list and finds an item container, a progress bar and a load-more
 * text once. inflate is the only entry point, since the constructor is private.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout fragment_my_activity_list. */
public final class FragmentMyActivityListBinding {
    public final View root;
    /**
     * A LinearLayout, not a list widget, so entries must be added to it as child views rather than
     * through an adapter.
     */
    public final LinearLayout llItems;
    public final ProgressBar progressBar;
    public final TextView tvLoadMore;

    private FragmentMyActivityListBinding(View root) {
        this.root = root;
        llItems = root.findViewById(R.id.llItems);
        progressBar = root.findViewById(R.id.progressBar);
        tvLoadMore = root.findViewById(R.id.tvLoadMore);
    }

    /**
     * With attach true, inflate returns parent, so root and every lookup start from parent instead
     * of the new layout.
     */
    public static FragmentMyActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentMyActivityListBinding(inflater.inflate(R.layout.fragment_my_activity_list, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
