/*
 * Fills MarkedForReviewActivity's marked-question list from the MarkedForReview_Questions reply.
 * Both outcomes hide the shimmer first. success replaces the list contents in place, notifies the
 * adapter, and switches between the no-data panel and the attempt button. onError shows the
 * placeholder and no-internet layouts instead.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;


import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

/** Shows the marked questions (all, or one test's), the no-data panel when there are none, the retry panel on failure. */
public final class MarkedQuestionsCallback extends ResponseResolver<MarkedReviewResponse> {
    private final MarkedForReviewActivity activity;

    public MarkedQuestionsCallback(MarkedForReviewActivity activity, Activity context, String params) {
        super(context, "MarkedForReview_Questions", params);
        this.activity = activity;
    }

    @Override
    public void success(MarkedReviewResponse response) {
        CommonUtil.Companion.hideShimmer(activity.binding.shimmerLayout);
        activity.markedQuestions.clear();
        activity.markedQuestions.addAll(response.getQuestions());
        activity.markedQuestionAdapter.notifyDataSetChanged();
        // An empty list shows the no-data panel and hides the attempt button; any questions
        // reverse both.
        activity.binding.rlNoData.setVisibility(activity.markedQuestions.isEmpty() ? View.VISIBLE : View.GONE);
        activity.binding.tvAttempt.setVisibility(activity.markedQuestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(APIError error) {
        CommonUtil.Companion.hideShimmer(activity.binding.shimmerLayout);
        activity.binding.placholder.rootLayout.setVisibility(View.VISIBLE);
        activity.noInternetLayout.setVisibility(View.VISIBLE);
    }
}
