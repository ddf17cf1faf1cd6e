/*
 * Holds the forum category screen's views, all found by the caller: the ScrollView root, a
 * category ListView, an included toolbar binding and three header parts.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/** The views of layout activity_forum2: the category choice. */
public final class ForumBinding {
    public final ScrollView rootView;
    public final LinearLayout llOr;
    public final ListView lvCategory;
    public final ToolbarBinding toolbar;
    public final TextView tvAskOnly;
    public final TextView tvCategoryHeader;

    /**
     * No lookup is done, and each field stores its argument as given. toolbar is a nested binding,
     * so its views are reached through it.
     */
    public ForumBinding(ScrollView rootView, LinearLayout llOr, ListView lvCategory, ToolbarBinding toolbar,
            TextView tvAskOnly, TextView tvCategoryHeader) {
        this.rootView = rootView;
        this.llOr = llOr;
        this.lvCategory = lvCategory;
        this.toolbar = toolbar;
        this.tvAskOnly = tvAskOnly;
        this.tvCategoryHeader = tvCategoryHeader;
    }
}
