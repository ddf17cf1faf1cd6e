/*
 * Handles the server's reply to a DiscussQuestion request by opening the thread screen for the id
 * that the server returned; only success is overridden here.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The thread opened for a test question: it opens as a question. */
public final class DiscussQuestionCallback extends ResponseResolver<FeedbackResponse> {
    private final ForumActivity1 activity;

    public DiscussQuestionCallback(ForumActivity1 activity, Activity context, String params) {
        super(context, "DiscussQuestion", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        // The returned id goes in the forum_id extra, and QuestionActivity is started from the
        // forum screen held in activity, not from the context given to the base class.
        activity.startActivity(new Intent(activity, QuestionActivity.class).putExtra("forum_id", response.getId()));
    }
}
