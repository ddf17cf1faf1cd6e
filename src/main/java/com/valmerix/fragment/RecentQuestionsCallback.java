/*
 * Completes the answers feed. The recent questions are appended after those already in the
 * fragment's list, and the spinner stops in either outcome. The placeholder then names the empty
 * state, shows the error message, or hides when the list holds entries.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.app.Activity;
import android.view.View;

import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The recent questions, shown after the difficult ones; with neither, "Nothing here yet". */
public final class RecentQuestionsCallback extends ResponseResolver<ArrayList<AnsweredQuestion>> {
    private final AnswerFragment fragment;

    public RecentQuestionsCallback(AnswerFragment fragment, Activity activity, String params) {
        super(activity, "Get_Recent_Questions", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<AnsweredQuestion> recent) {
        fragment.binding.placeHolder.progressWheel.stopSpinning();
        fragment.binding.placeHolder.progressWheel.setVisibility(View.GONE);
        // addAll appends rather than replaces, so questions loaded before this call stay above the
        // recent ones.
        fragment.questions.addAll(recent);
        fragment.feedAdapter.notifyDataSetChanged();
        if (fragment.questions.isEmpty()) {
            fragment.binding.placeHolder.tvPlaceholder.setText(R.string.nothing_here_yet);
        } else {
            fragment.binding.placeHolder.rlPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(APIError error) {
        fragment.binding.placeHolder.progressWheel.stopSpinning();
        fragment.binding.placeHolder.progressWheel.setVisibility(View.GONE);
        // A failure with earlier questions in the list only hides the placeholder; the error text
        // appears only when nothing is listed.
        if (fragment.questions.isEmpty()) {
            fragment.binding.placeHolder.tvPlaceholder.setText(error.getErrorMessage());
        } else {
            fragment.binding.placeHolder.rlPlaceholder.setVisibility(View.GONE);
        }
    }
}
