/*
 * Handles the server's reply to a request to discuss a question. On success it opens
 * QuestionActivity, passing the returned id as "forum_id" so that thread is shown.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.activity.QuestionActivity;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** Opens the discussion thread the server keeps for a marked question. */
public final class DiscussQuestionCallback extends ResponseResolver<FeedbackResponse> {
    private final Activity activity;

    public DiscussQuestionCallback(DiscussQuestionClickListener listener, Activity activity, String params) {
        // The name "DiscussQuestion" is handed to ResponseResolver together with the request
        // params.
        super(activity, "DiscussQuestion", params);
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        activity.startActivity(new Intent(activity, QuestionActivity.class).putExtra("forum_id", response.getId()));
    }
}
