/*
 * Handles a tap on "attempt again" in the options sheet that StartQuizResolver shows for an
 * already attempted test. Users with a subscription trigger a one-time-attempt check, whose
 * response goes to OneTimeAttemptResolver. Everyone else is sent to the payment screen with
 * request code 200, and the instructions screen finishes.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.StartQuiz;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

/**
 * Holds the resolver only to reach its instructionsActivity, and the StartQuiz to fill the payment
 * bundle.
 */
public final class AttemptAgainClickListener implements View.OnClickListener {
    public final StartQuizResolver startQuizResolver;
    public final StartQuiz startQuiz;

    public AttemptAgainClickListener(StartQuizResolver startQuizResolver, StartQuiz startQuiz) {
        this.startQuizResolver = startQuizResolver;
        this.startQuiz = startQuiz;
    }

    @Override
    public final void onClick(View view) {
        StartQuizResolver startQuizResolver = this.startQuizResolver;
        // The cached subscription flag alone decides the branch; the response's isInfinity field
        // is not consulted here.
        boolean infinity = startQuizResolver.instructionsActivity.userCache.isInfinitySubscribed();
        TestInstructionsActivity activity = startQuizResolver.instructionsActivity;
        if (infinity) {
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(activity.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(activity.quizId, "quizId");
            CommonParams commonParams = new CommonParams(builder);
            // The request carries only the token, key and quiz id; what happens next is up to
            // OneTimeAttemptResolver.
            RestClient.getApiInterface().checkForOneTimeAttempt(commonParams.toMap()).enqueue(new OneTimeAttemptResolver(activity, activity, commonParams.toString()));
        } else {
            CommonUtil.Companion.logInfinityScreenView(activity, "Test Instructions attempt again");
            Bundle bundle = new Bundle();
            StartQuiz startQuiz = this.startQuiz;
            bundle.putString("courseId", startQuiz.getCourseId());
            bundle.putString("catId", activity.catId);
            bundle.putString("catName", activity.catName);
            bundle.putString("source", "Attempt Again");
            bundle.putString("id", "qid=" + startQuiz.getQuizId());
            bundle.putString("loader", "Attempt Again \nFeature of StudyApp Infinity Package");
            // Unlike the paid-test launch in TestInstructionsActivity, this one also asks the
            // payment screen to hide its loader icon.
            bundle.putBoolean("loader_icon_Invisible", true);
            bundle.putInt("bundleId", activity.bundleId);
            bundle.putBoolean("isInfinity", activity.isInfinity);
            activity.startActivityForResult(new Intent(activity, PaymentBaseActivity.class).putExtras(bundle), 200);
            // The instructions screen closes immediately after launching payment.
            activity.finish();
        }
    }
}
