/*
 * Answers a repeat-attempt check for TestInstructionsActivity. If the server allows it and the
 * activity holds a startQuiz, TestActivity starts with that quiz's guid, course and sub-course ids
 * and secondAttempt set, and the instructions screen finishes. Otherwise, or on an error, a
 * one-button dialog shows the reason.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.ResponseResolver;

/** A subscriber's "attempt again": the test opens again when the server allows it, else its reason shows. */
public final class OneTimeAttemptResolver extends ResponseResolver<OneTimeAttemptResponse> {
    private final TestInstructionsActivity activity;

    public OneTimeAttemptResolver(TestInstructionsActivity activity, Activity context, String params) {
        super(context, "Test_CheckOneTimeAttempt", params);
        this.activity = activity;
    }

    @Override
    public void success(OneTimeAttemptResponse response) {
        // Even an allowed attempt falls back to the message dialog when startQuiz is null, because
        // the extras are read from it.
        if (response.canAttempt() && activity.startQuiz != null) {
            Bundle bundle = new Bundle();
            bundle.putString("quizGuid", activity.startQuiz.getQuizGuid());
            bundle.putString("courseId", activity.startQuiz.getCourseId());
            bundle.putString("subCourseId", activity.startQuiz.getSubCourseId());
            bundle.putBoolean("secondAttempt", true);
            activity.startActivity(new Intent(activity, TestActivity.class).putExtras(bundle));
            activity.finish();
        } else {
            // The empty lambda means OK only closes the dialog, and the user stays on the
            // instructions screen.
            new CommonDialog(activity).show(null, response.getMessage(), activity.getString(R.string.ok), true, () -> {
            });
        }
    }

    @Override
    public void onError(com.valmerix.retrofit2.APIError error) {
        new CommonDialog(activity).show(null, error.getMessage(), activity.getString(R.string.ok), true, () -> {
        });
    }
}
