package com.valmerix.activity;

import android.view.View;

/** The joining-bonus text: it explains how the level grows. */
public class JoinButtonClickListener implements View.OnClickListener {
    private final LevelActivity activity;

    public JoinButtonClickListener(LevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHowToDialog();
    }
}
