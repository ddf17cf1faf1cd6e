/*
 * Groups the four text views of the class-test averages card with their LinearLayout root; the
 * caller finds the views and passes them in.
 */
package com.valmerix.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of the class test's averages card. */
public final class AvgTestDataBinding {
    public final LinearLayout rootView;
    public final TextView tvAvgAccuracy;
    public final TextView tvAvgTime;
    public final TextView tvQuestions;
    public final TextView tvStudent;

    /**
     * No lookup happens here, so each field keeps whatever reference the caller passes, null
     * included.
     */
    public AvgTestDataBinding(LinearLayout rootView, TextView tvAvgAccuracy, TextView tvAvgTime, TextView tvQuestions, TextView tvStudent, int variant) {
        this.rootView = rootView;
        this.tvAvgAccuracy = tvAvgAccuracy;
        this.tvAvgTime = tvAvgTime;
        this.tvQuestions = tvQuestions;
        this.tvStudent = tvStudent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
