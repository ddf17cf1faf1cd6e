/*
 * Handles "attempt again" from a bottom sheet on an attempted test. The sheet is always dismissed,
 * and then one of two paths runs depending on owner.hasAccess. With access, the server is asked
 * whether the quiz allows only one attempt, and the answer goes to
 * AttemptedTestOneTimeAttemptCallback with the quiz and course details. Without access,
 * PaymentBaseActivity is started for a result with a bundle describing the course, category,
 * source and quiz.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.QuizItem;
import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

import retrofit2.Call;

public final class AttemptAgainClickListener2 implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final AttemptedTestsFragment owner;
    public final QuizItem item;
    /**
     * The catId and catName fields are read only on the payment path.
     */
    public final String catId;

    public final String catName;

    public AttemptAgainClickListener2(
        AttemptedTestsFragment owner,
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
        QuizItem item,
        String catId,
        String catName) {

        this.owner = owner;
        this.bottomSheet = bottomSheet;
        this.item = item;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public final void onClick(View v) {
        bottomSheet.dismiss();

        if (owner.hasAccess) {
            String qid = item.getQuizId();
            String quizname = item.getQuizName();
            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(owner.userCacheManager, builder, "token", "apiKey",
                    "YOUR_API_KEY");
            CommonParams params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "quizId", qid, builder);
            Call<com.valmerix.datamodels.OneTimeAttemptResponse> call =
                RestClient.getApiService().checkForOneTimeAttempt(params.getMap());

            call.enqueue(
                new AttemptedTestOneTimeAttemptCallback(
                    owner,
                    owner.activity,
                    params.toString(),
                    quizname,
                    owner.courseId,
                    owner.subjectName,
                    qid));

            // Returning here keeps the payment screen from opening after the check request has
            // been sent.
            return;
        }

        Activity fragmentActivity = owner.activity;
        // With no activity there is no context from which to start the payment screen, so the
        // click does nothing further.
        if (fragmentActivity == null) return;

        CommonUtil.Companion.logInfinityScreenView(fragmentActivity, "Attempted Tests attempt again");
        Bundle IntentBundle = new Bundle();
        IntentBundle.putString("courseId", owner.courseId);
        IntentBundle.putString("catId", catId);
        IntentBundle.putString("catName", catName);
        IntentBundle.putString("source", "Attempted Tests");
        // The id is sent as "qid=" followed by the quiz id, so quiz 42 becomes "qid=42".
        IntentBundle.putString("id", "qid=" + item.getQuizId());
        IntentBundle.putInt("bundleId", owner.bundleId);
        IntentBundle.putBoolean("isInfinity", owner.isInfinity);

        IntentBundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package");
        IntentBundle.putBoolean("loader_icon_Invisible", true);

        Intent intent = new Intent(fragmentActivity, PaymentBaseActivity.class);
        intent.putExtras(IntentBundle);
        // Request code 200 identifies this result when the payment screen returns to the activity.
        fragmentActivity.startActivityForResult(intent, 200);
    }
}
