package com.valmerix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** A subscriber's "attempt again" from the attempted tests: the test opens again when the server allows it, else its reason shows. */
public final class AttemptAgainResponseResolver extends ResponseResolver<OneTimeAttemptResponse> {
    private final Activity activity;
    private final String quizId, courseId, title;

    public AttemptAgainResponseResolver(AttemptedTestFragment fragment, Activity activity, String params,
            String quizId, String courseId, String title, String type) {
        super(activity, "AttemptedTest_CheckOneTimeAttempt", params);
        this.activity = activity;
        this.quizId = quizId;
        this.courseId = courseId;
        this.title = title;
    }

    @Override
    public void success(OneTimeAttemptResponse response) {
        if (response.canAttempt()) {
            Bundle bundle = new Bundle();
            bundle.putString("quizId", quizId);
            bundle.putString("courseId", courseId);
            bundle.putString("name", title);
            bundle.putBoolean("secondAttempt", true);
            activity.startActivity(new Intent(activity, TestActivity.class).putExtras(bundle));
        } else {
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
