package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout toolbar. */
public final class ToolbarBinding {
    public final View root;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView title;
    public final ImageView actionButton;
    public final ImageView menuButton;
    public final ImageView ivRightIcon;
    /** The title again, under the name other screens use. */
    public final TextView tvTitle;
    public final View infoButton;
    public final View ivSearch;
    public final View rlOptions;
    /** Back, help and action, under the names the practice test screen uses. */
    public final ImageView ivBack;
    public final ImageView ivHelp;
    public final View ivAction;
    /** Back and action, under the names the chapter-wise test screen uses. */
    public final ImageView ivBackButton;
    public final ImageView ivToolbarAction;

    private ToolbarBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        titleText = root.findViewById(R.id.titleText);
        title = titleText;
        actionButton = root.findViewById(R.id.actionButton);
        menuButton = root.findViewById(R.id.menuButton);
        tvTitle = titleText;
        ivRightIcon = root.findViewById(R.id.ivRightIcon);
        infoButton = root.findViewById(R.id.infoButton);
        ivSearch = root.findViewById(R.id.ivSearch);
        rlOptions = root.findViewById(R.id.rlOptions);
        ivBack = backButton;
        ivHelp = ivRightIcon;
        ivAction = actionButton;
        ivBackButton = backButton;
        ivToolbarAction = actionButton;
    }

    public static ToolbarBinding bind(View root) {
        return new ToolbarBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
