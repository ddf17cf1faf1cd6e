package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

/** A course list that shows a few courses until it is expanded. */
public final class SuccessCoursesBinding {
    public final View collapsedLayout;
    public final View coursesCard;
    public final TextView tvViewToggle;

    public SuccessCoursesBinding(View collapsedLayout, View coursesCard, TextView tvViewToggle) {
        this.collapsedLayout = collapsedLayout;
        this.coursesCard = coursesCard;
        this.tvViewToggle = tvViewToggle;
    }
}
