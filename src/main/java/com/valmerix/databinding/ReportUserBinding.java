/*
 * Inflates the report-a-user form and finds its comment field and Submit text view once, in the
 * private constructor. inflate is the only way to build it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.valmerix.R;

/** The views of layout report_user: the reason and Submit. */
public final class ReportUserBinding {
    public final View root;
    public final EditText etComment;
    public final TextView tvSubmit;

    private ReportUserBinding(View root) {
        this.root = root;
        etComment = root.findViewById(R.id.etComment);
        tvSubmit = root.findViewById(R.id.tvSubmit);
    }

    /**
     * The root comes back unattached because the parent is null and attach is false.
     */
    public static ReportUserBinding inflate(LayoutInflater inflater) {
        return new ReportUserBinding(inflater.inflate(R.layout.report_user, null, false));
    }

    public View getRoot() {
        return root;
    }
}
