/*
 * Binds the save icon of the document viewer's bottom bar from a root already in the view tree.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;

import com.valmerix.R;

/** The bottom bar of the document viewer (in layout activity_doc_viewer). */
public final class DocBottomBarBinding {
    public final View root;
    public final ImageView bottomSaveIcon;

    private DocBottomBarBinding(View root) {
        this.root = root;
        bottomSaveIcon = root.findViewById(R.id.bottomSaveIcon);
    }

    /**
     * Inflates nothing; root must be the bar itself or contain bottomSaveIcon, or that field is
     * null.
     */
    public static DocBottomBarBinding bind(View root) {
        return new DocBottomBarBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
