/*
 * Handles a tap that confirms a test choice in MarkedForReviewActivity: it closes the bottom
 * sheet, updates the shown test name and the adapter's selection, and reloads the marked
 * questions. Positions from 1 upward map to the entry one lower in tests and are fetched per quiz
 * here, while position 0 falls through to the activity's own loadMarkedQuestions.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class NextQuestionClickListener implements View.OnClickListener {

    public final MarkedForReviewActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;

    public NextQuestionClickListener(MarkedForReviewActivity activity,
                                     com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onClick(final View view) {
        bottomSheet.dismiss();

        // testNames and tests are offset by one, so position p in testNames belongs to tests.get(p
        // - 1). Example: selectedPosition 3 shows testNames.get(3) and requests the quizId of
        // tests.get(2).
        if (activity.selectedPosition > 0 && activity.selectedPosition < activity.testNames.size()) {
            activity.testNameView.setText(activity.testNames.get(activity.selectedPosition));

            final int newlySelectedPosition = activity.selectedPosition;
            activity.selectedPosition = newlySelectedPosition;
            activity.testListAdapter.selectedPosition = newlySelectedPosition;
            String quizId = activity.tests.get(newlySelectedPosition - 1).getId();
            // Old rows are cleared and the shimmer and a fresh quote shown before the request, so
            // stale questions are not visible while MarkedQuestionsCallback waits for the per-quiz
            // result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.markedQuestions.clear();
                    activity.markedQuestionAdapter.notifyDataSetChanged();
                    activity.binding.placeholderLayout.setVisibility(View.GONE);
                    CommonUtil.Companion.showShimmer(activity.binding.shimmerLayout);
                    activity.binding.quoteText.setText(CommonUtil.Companion.getNextQuote(activity));
                    CommonParams.Builder builder = new CommonParams.Builder();
                    builder.add(quizId, "quizId");
                    builder.add(activity.userCacheManager.getToken(), "token");
                    builder.add("YOUR_API_KEY", "apiKey");
                    CommonParams params2 = new CommonParams(builder);
                    RestClient.getService().getMarkedForReviewQuestionPerQuiz(params2.toMap())
                            .enqueue(new MarkedQuestionsCallback(activity, activity, params2.toString()));
                }
            });
            // Returning here keeps the fallback below from loading a second time.
            return;
        }

        // At -1 the text, selection and list are all left as they were.
        if (activity.selectedPosition != -1) {
            activity.testNameView.setText(activity.testNames.get(activity.selectedPosition));
            activity.testListAdapter.selectedPosition = activity.selectedPosition = activity.selectedPosition;
            activity.loadMarkedQuestions();
        }
    }
}
