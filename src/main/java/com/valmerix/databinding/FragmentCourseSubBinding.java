/*
 * Inflates fragment_course_sub and finds the view-plans button. It then builds LayoutSuccess from
 * the same root, and callers reach the success container and its statement text through that
 * nested object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout fragment_course_sub: the way to the plans and the panel shown after a purchase. */
public final class FragmentCourseSubBinding {
    private final View root;
    public final Button btnViewPlans;
    public final LayoutSuccess layoutSuccess;

    private FragmentCourseSubBinding(View root) {
        this.root = root;
        btnViewPlans = root.findViewById(R.id.btnViewPlans);
        // LayoutSuccess gets the whole root, not a sub-view, so its ids are searched across the
        // full layout.
        layoutSuccess = new LayoutSuccess(root);
    }

    /**
     * As with any LayoutInflater call, attach true returns parent rather than the inflated view,
     * and that parent becomes root.
     */
    public static FragmentCourseSubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentCourseSubBinding(inflater.inflate(R.layout.fragment_course_sub, parent, attach));
    }

    public View getRoot() {
        return root;
    }

    /** The success panel. */
    public static final class LayoutSuccess {
        public final View successContainer;
        public final TextView tvSuccessStatement;

        LayoutSuccess(View root) {
            successContainer = root.findViewById(R.id.successContainer);
            tvSuccessStatement = root.findViewById(R.id.tvSuccessStatement);
        }
    }
}
