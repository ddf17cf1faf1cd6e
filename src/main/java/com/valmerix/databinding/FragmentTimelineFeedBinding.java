/*
 * Inflates fragment_timeline_feed with the caller's parent and attach flag, then keeps the feed
 * list, a progress view and a text view; the last two are typed as plain View.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout fragment_timeline_feed: the feed, its loader and the new-items banner. */
public final class FragmentTimelineFeedBinding {
    public final View root;
    public final View progressBar;
    public final View textView;
    public final RecyclerView rvTimeline;

    private FragmentTimelineFeedBinding(View root) {
        this.root = root;
        progressBar = root.findViewById(R.id.progressBar);
        textView = root.findViewById(R.id.textView);
        rvTimeline = root.findViewById(R.id.rvTimeline);
    }

    public static FragmentTimelineFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, LayoutInflater returns the parent, so root becomes the parent and all
        // three lookups search it.
        return new FragmentTimelineFeedBinding(inflater.inflate(R.layout.fragment_timeline_feed, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
