package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.TestRatingUtil;

/** Close buttons of the feedback sheets, by action: 1 closes the rating feedback sheet. */
public final class FeedbackDismissClickListener implements View.OnClickListener {
    private final int action;

    public FeedbackDismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 1 && TestRatingUtil.INSTANCE.getFeedbackSheet() != null) {
            TestRatingUtil.INSTANCE.getFeedbackSheet().dismiss();
        }
    }
}
