/*
 * Handles a negative answer in the rating dialog. It closes the dialog and opens the feedback
 * sheet for the same content type.
 */
package com.valmerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** "No" in the rating dialog: asks what was wrong in the feedback sheet. */
public final class FeedbackNoClickListener implements View.OnClickListener {
    private final int type;
    private final long moreFeedbackId;
    private final Activity activity;
    private final AlertDialog dialog;

    public FeedbackNoClickListener(int type, long moreFeedbackId, Activity activity, AlertDialog dialog) {
        this.type = type;
        this.moreFeedbackId = moreFeedbackId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // moreFeedbackId is stored for this type with TestRatingUtil before the sheet opens. The
        // rating itself is sent later, from the sheet's send button.
        TestRatingUtil.INSTANCE.saveMoreFeedback(type, moreFeedbackId);
        TestRatingUtil.INSTANCE.showFeedbackSheet(activity, type);
    }
}
