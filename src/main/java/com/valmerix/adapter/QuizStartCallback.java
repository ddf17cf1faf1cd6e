/*
 * On a successful start-quiz reply, writes the question count, total marks and duration into the
 * info text of the row that QuizFragment last stored in views.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.ResponseResolver;

/** The started test's details (questions, marks, time) go into its row's info. */
public final class QuizStartCallback extends ResponseResolver<StartQuiz> {
    private final QuizFragment fragment;
    private final Activity activity;

    public QuizStartCallback(QuizFragment fragment, Activity activity, String params) {
        super(activity, "UnAttemptedTest_StartQuiz", params);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void success(StartQuiz startQuiz) {
        // QuizFragment sets views whenever a row's start button is tapped, so these details land
        // in the row tapped most recently.
        fragment.views.tvRowText.setText(activity.getString(R.string.test_details, startQuiz.getQuestionCount(),
                startQuiz.getTotalMarks(), startQuiz.getDuration()));
    }
}
