/*
 * Handles a tap on the "attempt again" action for a quiz shown in a bottom sheet. When the device
 * is offline it shows a toast and leaves the sheet open. Otherwise it closes the sheet. For a
 * subscribed course it asks the server whether a one-time attempt is allowed and hands the reply
 * to OneTimeAttemptCallback. For anyone else it opens PaymentBaseActivity with a bundle describing
 * the quiz.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.datamodels.QuizItem;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;

public final class AttemptAgainClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final QuizItem quiz;
    public final CourseSubFragment courseFragment;

    public AttemptAgainClickListener(CourseSubFragment courseFragment, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog, QuizItem quizItem) {
        this.courseFragment = courseFragment;
        this.dialog = bottomSheetDialog;
        this.quiz = quizItem;
    }

    public final void onClick(View view) {
        CourseSubFragment courseSubFragment = this.courseFragment;

        // The network check comes before dismiss(), so when offline the sheet stays visible and
        // the user can tap again.
        if (!CommonUtil.Companion.isNetworkConnected(courseSubFragment.getActivity())) {
            com.valmerix.util.NetworkErrorHelper.showNoInternetToast(courseSubFragment.getActivity());
            return;
        }

        dialog.dismiss();
        QuizItem quizItem = this.quiz;
        // isSubscribed and courseId are read from the fragment at tap time, not when the listener
        // was built.
        boolean isSubscribed = courseSubFragment.isSubscribed;
        String courseId = courseSubFragment.courseId;
        if (isSubscribed) {
            String quizId = quizItem.getQuizId();
            String quizTag = quizItem.getTag();

            // The parameters go in as token, apiKey, quizId, and the same CommonParams string is
            // also passed to the callback.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(courseSubFragment.token, "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(quizId, "quizId");
            CommonParams commonParams = new CommonParams(builder);

            RestClient.getApiService().checkForOneTimeAttempt(commonParams.getMap())
                    .enqueue(new OneTimeAttemptCallback(courseSubFragment, courseSubFragment.getActivity(), commonParams.toString(), quizTag, courseId, courseId, quizId));
            return;
        }


        // Without an attached activity the sheet is dismissed and nothing else happens.
        if (courseSubFragment.getActivity() != null) {
            CommonUtil.Companion.logInfinityScreenView(courseSubFragment.getActivity(), "Attempted Tests attempt again");

            Bundle bundle2 = new Bundle();
            bundle2.putString("courseId", courseId);
            bundle2.putString("source", "Attempted Tests");
            // The id carries a "qid=" prefix, so quiz "42" is sent as "qid=42".
            bundle2.putString("id", "qid=" + quizItem.getQuizId());
            bundle2.putInt("bundleId", courseSubFragment.bundleId);
            bundle2.putBoolean("isInfinity", courseSubFragment.isInfinity);
            bundle2.putString("loader", "Attempt Again " + "\n" + "Feature of LearnSpace Infinity Package");
            bundle2.putBoolean("loader_icon_Invisible", true);

            Intent intent = new Intent(courseSubFragment.getActivity(), PaymentBaseActivity.class);
            intent.putExtras(bundle2);
            // Starting from the fragment lets the fragment's own onActivityResult see request code
            // 200.
            courseSubFragment.startActivityForResult(intent, 200);
        }

    }
}
