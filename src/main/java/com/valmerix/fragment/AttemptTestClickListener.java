/*
 * Handles a tap that starts an unattempted test from a bottom sheet. The sheet is always dismissed
 * first, and there is no connectivity check. A subscribed user triggers an analytics event and a
 * one-time-attempt check whose reply goes to OneTimeAttemptTestCallback along with the test,
 * course and lesson ids. Anyone else is sent to PaymentBaseActivity with the test's course,
 * category and bundle details.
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

public final class AttemptTestClickListener implements View.OnClickListener {
  public final UnAttemptedTestFragment testFragment;
  public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
  public final Test test;
  public final String catId;
  public final String catName;

  public AttemptTestClickListener(UnAttemptedTestFragment unAttemptedTestFragment, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog, Test test, String catId, String catName) {
    this.testFragment = unAttemptedTestFragment;
    this.dialog = bottomSheetDialog;
    this.test = test;
    this.catId = catId;
    this.catName = catName;
  }

  public final void onClick(View view) {
    // Dismissing before branching means the sheet closes even if no activity is attached.
    dialog.dismiss();
    Test test = this.test;
    UnAttemptedTestFragment testFragment = this.testFragment;
    String quizId;
    if (testFragment.isSubscribed) {
      quizId = test.getQuizId();
      String testId = test.getTestId();
      String courseId = test.getCourseId();
      String lessonId = test.getLessonId();

      CommonParams.Builder builder = new CommonParams.Builder();
      builder.add(testFragment.token, "token");
      builder.add("YOUR_API_KEY", "apiKey");
      builder.add(quizId, "quizId");
      CommonParams commonParams = new CommonParams(builder);

      // The analytics event records only the quiz id, as "quizId=<id>", not the token.
      Bundle bundleEvent = new Bundle();
      bundleEvent.putString("apiname", "apiCallToCheckOneTimeAttempt");
      bundleEvent.putString("params", "quizId=" + quizId);
      testFragment.firebaseAnalytics.logEvent("UnAttemptedTestFragment", bundleEvent);

      // The callback is given quizId, courseId, testId and lessonId in that order, all taken from
      // the Test rather than the fragment.
      RestClient.getApiService().checkForOneTimeAttempt(commonParams.getMap())
          .enqueue(new OneTimeAttemptTestCallback(testFragment, testFragment.getActivity(), commonParams.toString(), quizId, courseId, testId, lessonId));
      return;
    }


    if (testFragment.getActivity() != null) {
      CommonUtil.Companion.logInfinityScreenView(testFragment.getActivity(), "Attempted Tests attempt again");

      Bundle bundle2 = new Bundle();
      bundle2.putString("courseId", test.getCourseId());
      // catId and catName come from the constructor, unlike courseId and bundleId, which are read
      // from the Test.
      bundle2.putString("catId", this.catId);
      bundle2.putString("catName", this.catName);
      bundle2.putString("source", "Attempted Tests");
      bundle2.putString("id", "qid=" + test.getQuizId());
      bundle2.putInt("bundleId", test.getBundleId());
      bundle2.putString("loader", "Attempt Again " + "\n" + "Feature of LearnSpace Infinity Package");
      bundle2.putBoolean("loader_icon_Invisible", true);

      Intent intent = new Intent(testFragment.getActivity(), PaymentBaseActivity.class);
      intent.putExtras(bundle2);
      // This is started through the activity, not the fragment, so request code 200 reaches the
      // activity's onActivityResult.
      testFragment.getActivity().startActivityForResult(intent, 200);
    }
  }
}
