/*
 * Binds an already inflated layout_no_data view and caches its image, message and action Button,
 * each found once by id within that view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout layout_no_data: an empty list's picture, text and action. */
public final class LayoutNoDataBinding {
    public final View root;
    public final ImageView ivNoData;
    public final TextView tvNoData;
    /**
     * Typed as Button, so the view with id noDataAction must be a Button or a subclass, or the
     * assignment throws ClassCastException.
     */
    public final Button noDataAction;

    private LayoutNoDataBinding(View root) {
        this.root = root;
        ivNoData = root.findViewById(R.id.ivNoData);
        tvNoData = root.findViewById(R.id.tvNoData);
        noDataAction = root.findViewById(R.id.noDataAction);
    }

    public static LayoutNoDataBinding bind(View root) {
        return new LayoutNoDataBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
