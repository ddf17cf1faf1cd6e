package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout layout_empty: an icon, a message and an action. */
public final class LayoutEmptyBinding {
    public final LinearLayout llEmpty;
    public final ImageView ivEmpty;
    public final TextView tvEmpty;
    public final TextView tvAction;
    /** The same views under the other names the screens use. */
    public final LinearLayout noDataLayout;
    public final TextView actionView;
    public final TextView tvMessage;
    public final LinearLayout emptyLayout;
    public final LinearLayout container;

    private LayoutEmptyBinding(View root) {
        llEmpty = (LinearLayout) root;
        ivEmpty = root.findViewById(R.id.ivEmpty);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        tvAction = root.findViewById(R.id.tvAction);
        noDataLayout = llEmpty;
        actionView = tvAction;
        tvMessage = tvEmpty;
        emptyLayout = llEmpty;
        container = llEmpty;
    }

    public static LayoutEmptyBinding bind(View root) {
        return new LayoutEmptyBinding(root);
    }
}
