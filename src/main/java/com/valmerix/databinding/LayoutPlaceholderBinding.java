/*
 * Binds a layout_placeholder view and caches its container, a ProgressWheel, the message text and
 * the try-again text used for loading and retry states.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/** The views of layout layout_placeholder: loading and retry. */
public final class LayoutPlaceholderBinding {
    public final View root;
    public final RelativeLayout rlPlaceholder;
    public final ProgressWheel progressWheel;
    public final TextView tvPlaceholder;
    public final TextView tvTryAgain;

    private LayoutPlaceholderBinding(View root) {
        this.root = root;
        rlPlaceholder = root.findViewById(R.id.rlPlaceholder);
        // The field name differs from the layout id progress_wheel, so search for that id when
        // editing the layout.
        progressWheel = root.findViewById(R.id.progress_wheel);
        tvPlaceholder = root.findViewById(R.id.tvPlaceholder);
        tvTryAgain = root.findViewById(R.id.tvTryAgain);
    }

    public static LayoutPlaceholderBinding bind(View root) {
        return new LayoutPlaceholderBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
