package com.valmerix.databinding;

import android.view.View;
import android.widget.CheckBox;

/** The study planner's days sheet: a box for every day and one for all days. */
public final class CalendarBottomSheetBinding {
    private final View root;
    public final CheckBox checkBoxDay6;
    public final CheckBox checkBoxAllDays;

    public CalendarBottomSheetBinding(View root, CheckBox checkBoxDay6, CheckBox checkBoxAllDays) {
        this.root = root;
        this.checkBoxDay6 = checkBoxDay6;
        this.checkBoxAllDays = checkBoxAllDays;
    }

    public View getRoot() {
        return root;
    }
}
