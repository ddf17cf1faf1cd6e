package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The user's marked questions, counted on the hub. */
public final class MarkedForReviewCallback extends ResponseResolver<MarkedReviewResponse> {
    private final DynamicPopularTestActivity activity;

    public MarkedForReviewCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Marked", params);
        this.activity = activity;
    }

    @Override
    public void success(MarkedReviewResponse response) {
        activity.reviewQuestions.clear();
        activity.reviewQuestions.addAll(response.getQuestions());
        activity.binding.tvPracticeSaveQuestion.setText(activity.getString(R.string.practice_marked_questions, response.getCount()));
        activity.binding.tvPracticeSaveQuestion.setVisibility(response.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
