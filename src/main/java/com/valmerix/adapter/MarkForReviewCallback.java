package com.valmerix.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's answer to a mark / unmark: an unmarked question leaves the marked list. */
public final class MarkForReviewCallback extends ResponseResolver<FeedbackResponse> {
    private final MarkForReviewClickListener listener;
    private final Activity activity;

    public MarkForReviewCallback(MarkForReviewClickListener listener, Activity activity, String params) {
        super(activity, "MarkForReview", params);
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void success(FeedbackResponse response) {
        int position = listener.holder.getAdapterPosition();
        if (!"1".equals(response.getId()) && position >= 0 && position < listener.adapter.questions.size()) {
            listener.adapter.questions.remove(position);
            listener.adapter.notifyItemRemoved(position);
        }
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
