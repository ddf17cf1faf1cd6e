/*
 * Loads the user's marked questions for a test hub, either DynamicPopularTestActivity or
 * TestCourseActivity. Each constructor captures that hub's own question list and practice-saved
 * text view. success can then refill that list in place, show the count, and hide the view when
 * the count is zero.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** The user's marked questions, counted on the hub. */
public final class MarkedForReviewCallback extends ResponseResolver<MarkedReviewResponse> {
    private final Activity activity;
    private final java.util.ArrayList<com.valmerix.datamodels.TestResultItem> questions;
    private final android.widget.TextView countView;

    public MarkedForReviewCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Marked", params);
        this.activity = activity;
        this.questions = activity.reviewQuestions;
        this.countView = activity.binding.tvPracticeSaveQuestion;
    }

    /** The chapter-wise test screen counts them too. */
    public MarkedForReviewCallback(TestCourseActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Marked", params);
        this.activity = activity;
        this.questions = activity.markedQuestions;
        this.countView = activity.binding.tvPracticeSaveQuestion;
    }

    @Override
    public void success(MarkedReviewResponse response) {
        // The list is the activity's own object, cleared and refilled rather than replaced, so
        // anything holding the same reference sees the new questions.
        questions.clear();
        questions.addAll(response.getQuestions());
        countView.setText(activity.getString(R.string.practice_marked_questions, response.getCount()));
        countView.setVisibility(response.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
