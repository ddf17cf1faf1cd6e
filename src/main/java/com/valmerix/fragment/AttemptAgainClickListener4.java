/*
 * Handles the attempt-again action from the attempted-tests bottom sheet: it closes the sheet,
 * then either asks the server whether a subscribed user may retake the quiz or sends other users
 * to the payment screen with the test's course, category and quiz details.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.Test;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AttemptAgainClickListener4 implements View.OnClickListener {
    /**
     * All fields are fixed at construction and read only when the click arrives.
     */
    public final AttemptedTestFragment fragment;
    public final BottomSheetDialog dialog;
    public final Test test;
    public final String categoryId, categoryName;

    public AttemptAgainClickListener4(AttemptedTestFragment fragment, BottomSheetDialog dialog, Test test, String categoryId, String categoryName) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.test = test;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first, so it closes on both paths.
        dialog.dismiss();
        // The fragment's subscription flag is read at click time, not when the listener was
        // created.
        if (fragment.isSubscribed) {
            final String quizId = test.getQuizId();
            final String title = test.getTitle();
            String courseId = test.getCourseId();
            final String type = test.getType();

            CommonParams.Builder builder = new CommonParams.Builder();
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(fragment.userCache, builder, "token", "apiKey", "YOUR_API_KEY");
            CommonParams commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "quizId", quizId, builder);
            // The check is logged to analytics under "AttemptedTestFragment", with the endpoint
            // name and the quiz id as text, before the request is queued.
            Bundle bundle = com.valmerix.retrofit2.ParamsHelper.stringBundle("apiname", "apiCallToCheckOneTimeAttempt");
            bundle.putString("params", "quizId=" + quizId);
            fragment.analytics.logEvent("AttemptedTestFragment", bundle);
            // AttemptAgainResponseResolver receives the quiz id, course id, title and type so it
            // can act on the server's answer; this listener does nothing further once the request
            // is queued.
            RestClient.getApiService().checkForOneTimeAttempt(commonParams.getMap()).enqueue(
                    new AttemptAgainResponseResolver(fragment, fragment.getActivity(), commonParams.toString(), quizId, courseId, title, type));
        } else if (fragment.getActivity() != null) {
            CommonUtil.Companion.logInfinityScreenView(fragment.getActivity(), "Attempted Tests attempt again");
            Bundle bundle = new Bundle();
            bundle.putString("courseId", test.getCourseId());
            bundle.putString("catId", categoryId);
            bundle.putString("catName", categoryName);
            bundle.putString("source", "Attempted Tests");
            // The quiz id is sent with a "qid=" prefix, so quiz 42 gives "qid=42".
            bundle.putString("id", "qid=" + test.getQuizId());
            bundle.putInt("bundleId", test.getBundleId());
            bundle.putString("loader", "Attempt Again " + "\nFeature of Learnly Infinity Package");
            bundle.putBoolean("loader_icon_Invisible", true);
            Intent intent = new Intent(fragment.getActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle);
            // Started from the activity with request code 200, so the result arrives in the
            // activity's onActivityResult, not the fragment's.
            fragment.getActivity().startActivityForResult(intent, 200);
        }
    }
}
