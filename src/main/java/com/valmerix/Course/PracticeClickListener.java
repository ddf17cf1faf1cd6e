package com.valmerix.Course;

import android.app.Dialog;
import android.view.View;

/** A click shared by several screens; action 18 closes the dialog it was given (the practice test help's OK). */
public final class PracticeClickListener implements View.OnClickListener {
    private final Object target;
    private final int action;

    public PracticeClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 18) {
            ((Dialog) target).dismiss();
        }
    }
}
