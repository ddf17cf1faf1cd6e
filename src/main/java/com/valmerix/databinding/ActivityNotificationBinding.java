/*
 * Holds the notification list screen's recycler view, root layout and placeholder and toolbar
 * bindings, set once by the constructor; getRoot returns the root layout.
 */
package com.valmerix.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout activity_notification. */
public final class ActivityNotificationBinding {
    public final RecyclerView recyclerView;
    public final RelativeLayout root;
    public final PlaceHolderBinding placeholder;
    public final ToolbarBinding toolbar;

    /**
     * Arguments are stored by position; root is the second view argument, after recyclerView.
     */
    public ActivityNotificationBinding(int unused, RecyclerView recyclerView, RelativeLayout root,
            PlaceHolderBinding placeholder, ToolbarBinding toolbar) {
        this.recyclerView = recyclerView;
        this.root = root;
        this.placeholder = placeholder;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
