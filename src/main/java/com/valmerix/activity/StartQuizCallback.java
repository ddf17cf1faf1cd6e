/*
 * Stores the fetched StartQuiz on TestModeChooseActivity and marks it loaded before calling the
 * static showTestDetails. Later code reading startQuiz or isLoaded therefore sees the test. On
 * error a dialog shows the error message, and its ok button finishes the activity.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The test that the mode chooser asked for: kept on the screen and shown. */
public final class StartQuizCallback extends ResponseResolver<StartQuiz> {
    private final TestModeChooseActivity activity;
    private final String quizId;

    public StartQuizCallback(TestModeChooseActivity activity, Activity context, String params, String quizId) {
        super(context, "TestMode_StartQuiz", params);
        this.activity = activity;
        this.quizId = quizId;
    }

    @Override
    public void success(StartQuiz startQuiz) {
        activity.startQuiz = startQuiz;
        // isLoaded becomes true only here, after a successful response.
        activity.isLoaded = true;
        TestModeChooseActivity.showTestDetails(activity, startQuiz);
    }

    @Override
    public void onError(APIError error) {
        // The error dialog's button finishes the activity, so no mode can be chosen without a
        // loaded test.
        new CommonDialog(activity).show(null, error.getMessage(), activity.getString(R.string.ok), false, activity::finish);
    }
}
