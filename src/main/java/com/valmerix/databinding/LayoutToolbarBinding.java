/*
 * Binds a layout_toolbar view and caches its back button, title and info icon, each resolved by id
 * within the given view; getRoot returns that view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.valmerix.R;

/** The views of layout layout_toolbar: back, title and info. */
public final class LayoutToolbarBinding {
    public final View root;
    public final ImageView ivBackButton;
    public final TextView tvTitle;
    public final ImageView ivInfo;

    private LayoutToolbarBinding(View root) {
        this.root = root;
        ivBackButton = root.findViewById(R.id.ivBackButton);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivInfo = root.findViewById(R.id.ivInfo);
    }

    /**
     * Does no inflation, so the caller must inflate or include the toolbar first.
     */
    public static LayoutToolbarBinding bind(View root) {
        return new LayoutToolbarBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
