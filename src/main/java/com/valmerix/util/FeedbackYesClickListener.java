package com.valmerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** "Yes" in the rating dialog: a liking rating of the content the dialog asked about. */
public final class FeedbackYesClickListener implements View.OnClickListener {
    private final int type;
    private final long moreFeedbackId;
    private final Activity activity;
    private final AlertDialog dialog;

    public FeedbackYesClickListener(int type, long moreFeedbackId, Activity activity, AlertDialog dialog) {
        this.type = type;
        this.moreFeedbackId = moreFeedbackId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        submitRating(type, 1, activity, "");
    }

    /** Tests (2) get a test rating, documents and videos (0, 1) a content rating, courses and chapters (3, 4) a course rating. */
    static void submitRating(int type, int like, Activity activity, String feedback) {
        if (type == 2) {
            TestRatingUtil.INSTANCE.submitTestRating(like, activity, feedback);
        } else if (type == 0 || type == 1) {
            TestRatingUtil.INSTANCE.submitContentRating(like, activity, feedback);
        } else {
            TestRatingUtil.INSTANCE.submitCourseRating(like, activity, feedback);
        }
    }
}
