/*
 * Handles the server's reply to marking or unmarking a question. The question is taken from the
 * list by the tapped row's position when the request is made. On success it is found again with
 * indexOf, so the right row is removed even if rows moved in between. A toast shows the server's
 * message on every success.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.widget.Toast;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The server's answer to a mark / unmark: an unmarked question leaves the marked list. */
public final class MarkForReviewCallback extends ResponseResolver<FeedbackResponse> {
    private final MarkForReviewClickListener listener;
    private final Activity activity;
    private final Object question;

    public MarkForReviewCallback(MarkForReviewClickListener listener, Activity activity, String params) {
        super(activity, "MarkForReview", params);
        this.listener = listener;
        this.activity = activity;
        int tapped = listener.holder.getAdapterPosition();
        // An out-of-range position, such as NO_POSITION (-1), leaves question null, and then
        // nothing is removed.
        this.question = tapped >= 0 && tapped < listener.adapter.questions.size()
                ? listener.adapter.questions.get(tapped) : null;
    }

    @Override
    public void success(FeedbackResponse response) {
        int position = question == null ? -1 : listener.adapter.questions.indexOf(question);
        // For example, id "1" keeps the row, while id "0" with the question now at index 2 removes
        // index 2 and animates its removal.
        if (!"1".equals(response.getId()) && position >= 0 && position < listener.adapter.questions.size()) {
            listener.adapter.questions.remove(position);
            listener.adapter.notifyItemRemoved(position);
        }
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
