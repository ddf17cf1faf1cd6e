package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

/** A text cut short with its "Read more" (activity/ActionClickListener's last branch expands it). */
public final class LayoutExpandableTextBinding {
    public final View root;
    public final TextView tvContent;
    public final TextView tvReadMore;

    public LayoutExpandableTextBinding(View root, TextView tvContent, TextView tvReadMore) {
        this.root = root;
        this.tvContent = tvContent;
        this.tvReadMore = tvReadMore;
    }

    public View getRoot() {
        return root;
    }
}
