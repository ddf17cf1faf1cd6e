/*
 * Handles the server's answer to a one-time-attempt check, which ResponseResolver tags
 * "UnAttemptedTest_CheckOneTimeAttempt". When canAttempt is true it opens the quiz through
 * ContentNavigator with the stored id, title and course. Otherwise, and on an error, it shows the
 * server's message in a one-button CommonDialog. Only quizId, courseId and quizTitle are kept from
 * the constructor.
 */
package com.valmerix.adapter;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.ContentNavigator;

/** A test started from its row: its instructions open when the server allows an attempt, else its reason shows. */
public final class QuizOneTimeAttemptCallback extends ResponseResolver<OneTimeAttemptResponse> {
    private final Activity activity;
    private final String quizId, courseId, quizTitle;

    public QuizOneTimeAttemptCallback(QuizFragment fragment, Activity activity, String params, String quizId, String courseId,
            String quizGuid, String quizTitle, String quizType, String duration, int attempts, int questionCount, String subQuizTitle) {
        super(activity, "UnAttemptedTest_CheckOneTimeAttempt", params);
        this.activity = activity;
        this.quizId = quizId;
        this.courseId = courseId;
        this.quizTitle = quizTitle;
    }

    @Override
    public void success(OneTimeAttemptResponse response) {
        if (response.canAttempt()) {
            ContentNavigator.openQuiz(activity, quizId, quizTitle, courseId, "", -1, 0, "");
        } else {
            // The dialog's action is an empty lambda, so pressing OK only closes the dialog and
            // the user stays where they are.
            new CommonDialog(activity).show(null, response.getMessage(), activity.getString(R.string.ok), true, () -> {
            });
        }
    }

    @Override
    public void onError(APIError error) {
        new CommonDialog(activity).show(null, error.getMessage(), activity.getString(R.string.ok), true, () -> {
        });
    }
}
