/*
 * Fills the recently answered questions list from the server's answer, replacing whatever it held,
 * and stops the spinner in either outcome. On failure, a network error shows the no-internet
 * layout; any other error puts its message in the placeholder.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The recently answered questions listed, "Nothing here yet" when there are none, or the error. */
public final class RecentQuestionsResolver extends ResponseResolver<ArrayList<AnsweredQuestion>> {
    private final RecentQuestionFragment fragment;

    public RecentQuestionsResolver(RecentQuestionFragment fragment, Activity activity, String params) {
        super(activity, "Get_Recent_AnsweredQuestions", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<AnsweredQuestion> questions) {
        fragment.binding.placeholder.progressWheel.stopSpinning();
        fragment.binding.placeholder.progressWheel.setVisibility(View.GONE);
        // Clearing first means a repeated load replaces the list instead of doubling it; the
        // adapter is notified after both steps.
        fragment.questions.clear();
        fragment.questions.addAll(questions);
        fragment.adapter.notifyDataSetChanged();
        if (questions.isEmpty()) {
            fragment.binding.placeholder.placeholderText.setText(R.string.nothing_here_yet);
        } else {
            fragment.binding.placeholder.placeholderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(APIError error) {
        fragment.binding.placeholder.progressWheel.stopSpinning();
        fragment.binding.placeholder.progressWheel.setVisibility(View.GONE);
        // The placeholder layout is not hidden here, so the no-internet view or the error text
        // shows in place of the list.
        if (error.isNetworkError()) {
            fragment.binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.placeholder.placeholderText.setText(error.getErrorMessage());
        }
    }
}
