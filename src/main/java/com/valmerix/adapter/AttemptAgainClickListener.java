/*
 * Handles the "attempt again" tap on an attempted quiz shown in a bottom sheet. It closes the
 * sheet, then branches on the adapter's subscription flag. For subscribed users it sends a
 * one-time-attempt check for the quiz, and OneTimeAttemptCallback handles the reply using the
 * adapter's activity, course and subject ids. Other users are sent to PaymentBaseActivity with a
 * bundle describing the source screen and the quiz, started for a result on the adapter's
 * activity.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.datamodels.QuizItem;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;

public final class AttemptAgainClickListener implements View.OnClickListener {
    public final AttemptedQuizAdapter parent;
    public final String catId;
    public final String catName;
    public final QuizItem item;
    public final BottomSheetDialog dialog;

    public AttemptAgainClickListener(AttemptedQuizAdapter attemptedQuizAdapter, BottomSheetDialog bottomSheetDialog, QuizItem quizItem, String catId, String catName) {
        this.parent = attemptedQuizAdapter;
        this.dialog = bottomSheetDialog;
        this.item = quizItem;
        this.catId = catId;
        this.catName = catName;
    }

    @Override
    public final void onClick(View v) {
        // The sheet is dismissed before either branch runs, so it closes even when nothing else
        // happens because the activity is null.
        this.dialog.dismiss();
        AttemptedQuizAdapter parent = this.parent;
        boolean isSubscribed = parent.isSubscribed;
        QuizItem item = this.item;
        if (isSubscribed) {
            String quizId = item.getQuizId();
            String itemId = item.getItemId();
            CommonParams.Builder builder = new CommonParams.Builder();
            // The helper seeds the builder with the cached token and the api key under the two key
            // names given.
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(parent.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY");
            // The builder, which already holds the token and api key, gets the quiz id and is then
            // built into the request parameters.
            CommonParams params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "quizId", quizId, builder);
            Call<OneTimeAttemptResponse> call = RestClient.getApiService().checkForOneTimeAttempt(params.getMap());
            // The params string and the ids read here are handed to the callback, which gets the
            // response later on another turn of the event loop.
            String paramsString = params.toString();
            Activity activity = parent.activity;
            String courseId = parent.courseId;
            String subjectId = parent.subjectId;
            call.enqueue(new OneTimeAttemptCallback(parent, activity, paramsString, itemId, courseId, subjectId, quizId));
            // This return keeps the subscribed path from also falling through to the payment
            // screen.
            return;
        }
        Activity activity = parent.activity;
        // With no activity there is nothing to launch the payment screen from, so the tap only
        // closes the sheet.
        if (activity != null) {
            CommonUtil.Companion.logInfinityScreenView(activity, "Attempted Tests attempt again");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", parent.courseId);
            bundle.putString("catId", this.catId);
            bundle.putString("catName", this.catName);
            bundle.putString("source", "Attempted Tests");
            // The id is sent as a query-style string; for example, quiz id 42 becomes "qid=42".
            bundle.putString("id", "qid=" + item.getQuizId());
            bundle.putInt("bundleId", parent.bundleId);
            bundle.putBoolean("isInfinity", parent.isInfinity);
            bundle.putString("loader", "Attempt Again \nFeature of ValmeRix Infinity Package");
            bundle.putBoolean("loader_icon_Invisible", true);
            Intent intent = new Intent(activity, PaymentBaseActivity.class);
            intent.putExtras(bundle);
            // Request code 200 identifies this launch when the activity receives its result.
            activity.startActivityForResult(intent, 200);
        }
    }
}
