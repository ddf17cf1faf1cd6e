/*
 * Inflates the document viewer layout and resolves its title, body, save control and action
 * buttons into public final fields. inflate creates the tree, the private constructor runs every
 * findViewById once, and getRoot returns the tree for the caller to attach.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout activity_doc_viewer. */
public final class ActivityDocViewerBinding {
    /**
     * Public here, so the root is reachable both directly and through getRoot.
     */
    public final View root;
    public final TextView tvTitle;
    public final TextView tvBody;
    public final View llSave;
    public final ImageView saveIcon;
    public final TextView saveText;
    public final Button btnViewAll;
    public final Button btnReportProblem;
    public final Button btnRate;
    public final View bottomBar;

    /**
     * An id absent from the layout leaves its field null without an error at this point.
     */
    private ActivityDocViewerBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        tvBody = root.findViewById(R.id.tvBody);
        llSave = root.findViewById(R.id.llSave);
        saveIcon = root.findViewById(R.id.saveIcon);
        saveText = root.findViewById(R.id.saveText);
        btnViewAll = root.findViewById(R.id.btnViewAll);
        btnReportProblem = root.findViewById(R.id.btnReportProblem);
        btnRate = root.findViewById(R.id.btnRate);
        bottomBar = root.findViewById(R.id.bottomBar);
    }

    public static ActivityDocViewerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so nothing is attached until the caller does it.
        return new ActivityDocViewerBinding(inflater.inflate(R.layout.activity_doc_viewer, null, false));
    }

    public View getRoot() {
        return root;
    }
}
