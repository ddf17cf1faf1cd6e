/*
 * Wraps a view that already contains the placeholder layout. At bind time it finds the progress
 * wheel, the no-data text, the offline panel, the retry control and the offline-content card by
 * id, once each.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/** The views of layout placeholder_layout: loading, no-data and offline states. */
public final class PlaceholderLayoutBinding {
    public final View root;
    public final ProgressWheel progressWheel;
    public final RelativeLayout rlPlaceholder;
    public final TextView tvNoData;
    public final View noInternetLayout;
    public final View retryButton;
    public final View cvOfflineContent;

    private PlaceholderLayoutBinding(View root) {
        this.root = root;
        progressWheel = root.findViewById(R.id.progressWheel);
        rlPlaceholder = root.findViewById(R.id.rlPlaceholder);
        tvNoData = root.findViewById(R.id.tvNoData);
        noInternetLayout = root.findViewById(R.id.noInternetLayout);
        retryButton = root.findViewById(R.id.retryButton);
        cvOfflineContent = root.findViewById(R.id.cvOfflineContent);
    }

    /**
     * bind does not inflate anything. It expects a root that already holds these ids, and any id
     * the root lacks leaves that field null.
     */
    public static PlaceholderLayoutBinding bind(View root) {
        return new PlaceholderLayoutBinding(root);
    }
}
