/*
 * Handles the server's list of wrongly answered questions. Both success and error close the
 * progress loader. On success the questions are appended to the shared list. If the fragment is
 * still added and the list holds any questions, TestActivity opens for them; if it holds none, a
 * toast says so.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.customViews.ProgressLoader;
import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.datamodels.TestResultItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The wrongly answered questions, kept in the list and practised together in TestActivity. */
public final class IncorrectQuestionsCallback extends ResponseResolver<MarkedReviewResponse> {
    private final IncorrectQuestionsFragment fragment;
    private final ArrayList<TestResultItem> questions;

    public IncorrectQuestionsCallback(IncorrectQuestionsFragment fragment, Activity activity, String params, ArrayList<TestResultItem> questions) {
        super(activity, "Incorrect_Questions", params);
        this.fragment = fragment;
        this.questions = questions;
    }

    @Override
    public void success(MarkedReviewResponse response) {
        ProgressLoader.dismiss();
        // The list is filled before the isAdded check, so it gets the questions even when the page
        // is gone. Items already in it are kept, and the empty check counts them too.
        questions.addAll(response.getQuestions());
        if (!fragment.isAdded()) {
            return;
        }
        if (questions.isEmpty()) {
            Toast.makeText(fragment.context, R.string.no_incorrect_questions, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.context.startActivity(new Intent(fragment.context, TestActivity.class)
                .putExtra("isForIncorrectQuestions", true).putExtra("isTestMode", false));
    }

    @Override
    public void onError(APIError error) {
        // On error only the loader closes; the list stays as it was.
        ProgressLoader.dismiss();
    }
}
