/*
 * Turns the startQuiz server response into screen state for TestInstructionsActivity, writing
 * directly into its public fields and views. On success it takes one of three paths: skip
 * instructions (straight to payment or TestActivity, then finish), already attempted (show info,
 * the options bottom sheet and a broadcast), or normal (show info and the start button). On error
 * it shows either the offline retry panel, or the scheduled-test panel with the error message. In
 * the second case, when a real course id is known, it also requests neighbouring course content.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.databinding.BottomSheetTestOptionsBinding;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class StartQuizResolver extends ResponseResolver<StartQuiz> {
    public final TestInstructionsActivity instructionsActivity;
    /**
     * The request ids are kept so NoInternetRetryListener, which receives this resolver, has what
     * it needs to retry.
     */
    public final String quizId;
    public final String quizGuid;
    public final String courseId;

    public StartQuizResolver(TestInstructionsActivity instructionsActivity, Activity activity, String params, String quizId, String quizGuid, String courseId) {
        super(activity, "Test_StartQuiz", params);
        this.instructionsActivity = instructionsActivity;
        this.quizId = quizId;
        this.quizGuid = quizGuid;
        this.courseId = courseId;
    }

    @Override
    public final void onError(APIError e) {
        TestInstructionsActivity activity = this.instructionsActivity;

        activity.placeholderLayout.setVisibility(View.VISIBLE);
        activity.progressWheel.stopSpinning();
        activity.progressWheel.setVisibility(View.GONE);

        // Offline errors return early and keep the placeholder visible behind the retry panel.
        if (e.isNoInternet()) {
            activity.noInternetLayout.setVisibility(View.VISIBLE);
            activity.tryAgainView.setOnClickListener(new NoInternetRetryListener(this));
            return;
        }

        // Neighbouring content is requested only for a real course id: empty, "0" and "-1" are all
        // skipped.
        if (!TextUtils.isEmpty(activity.courseId) && !activity.courseId.equalsIgnoreCase("0") && !activity.courseId.equalsIgnoreCase("-1")) {
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(activity.userCache.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(activity.courseId, "CourseId");
            builder.add(activity.quizId, "ContentId");
            builder.add(1, "contenttype");
            CommonParams commonParams = new CommonParams(builder);
            RestClient.getApiInterface().getCourseNextPreviousContent(commonParams.toMap()).enqueue(new CourseNextPreviousResolver(activity, activity, commonParams.toString()));
        }

        // Every non-offline error ends here: the server message goes into the panel's date text
        // and the unlock row is hidden.
        activity.placeholderLayout.setVisibility(View.GONE);
        activity.binding.scheduledTest.getRoot().setVisibility(View.VISIBLE);
        activity.binding.scheduledTest.tvDate.setText(e.getMessage());
        activity.binding.scheduledTest.llUnlockTests.setVisibility(View.GONE);
    }

    @Override
    public void success(StartQuiz startQuiz) {
        TestInstructionsActivity activity = this.instructionsActivity;
        // Stored before branching, so the start button and any payment bundle read this response.
        activity.startQuiz = startQuiz;
        activity.isInfinity = startQuiz.isInfinity();
        activity.bundleId = startQuiz.getBundleId();

        // Skip path: the loading state is cleared and the activity finishes after launching the
        // next screen, so the instructions are never shown; also for a test not attempted yet once
        // "Don't show instructions again" was ticked (an attempted one keeps its attempt-again sheet).
        if (startQuiz.shouldSkipInstructions() || !startQuiz.isAttempted() && activity.prefs.getBoolean("skip_test_instructions", false)) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);

            if (!startQuiz.isPurchased() && startQuiz.isPaid()) {
                CommonUtil.Companion.logInfinityScreenView(activity, "Test Instructions Screen paid test");
                Bundle bundle = new Bundle();
                bundle.putString("courseId", startQuiz.getCourseId());
                bundle.putString("catId", activity.catId);
                bundle.putString("catName", activity.catName);
                // An empty intent source falls back to "Paid Test".
                bundle.putString("source", !TextUtils.isEmpty(activity.source) ? activity.source : "Paid Test");
                bundle.putString("id", "qid=" + startQuiz.getQuizId());
                bundle.putInt("bundleId", activity.bundleId);
                bundle.putBoolean("isInfinity", activity.isInfinity);
                activity.startActivityForResult(new Intent(activity, PaymentBaseActivity.class).putExtras(bundle), 200);
            } else {
                Bundle bundle = new Bundle();

                bundle.putInt("sourceType", activity.sourceType);
                bundle.putString("sourceId", activity.sourceId);
                bundle.putString("quizGuid", startQuiz.getQuizGuid());
                bundle.putString("courseId", startQuiz.getCourseId());
                // Uses the same subCourseId rule as the start button: the intent value unless it
                // is empty or "0".
                bundle.putString("subCourseId", (!TextUtils.isEmpty(activity.subCourseId) && !activity.subCourseId.equalsIgnoreCase("0")) ? activity.subCourseId : startQuiz.getSubCourseId());

                Intent intent = new Intent(activity, TestActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            activity.finish();

        } else if (startQuiz.isAttempted()) {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            // Attempted tests hide the start button; restarting goes only through the bottom
            // sheet.
            activity.startQuizLayout.setVisibility(View.GONE);
            TestInstructionsActivity.populateQuizInfo(activity, startQuiz);

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity.self, R.style.AppBottomSheetDialogTheme3);
            BottomSheetTestOptionsBinding bottomSheetTestOptionsBinding = BottomSheetTestOptionsBinding.inflate(activity.getLayoutInflater());
            boolean infinity = activity.userCache.isInfinitySubscribed();
            TextView attemptTextView = bottomSheetTestOptionsBinding.tvAttemptAgain;
            // For subscribers, the drawables are removed from the attempt-again label.
            if (infinity) {
                attemptTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            attemptTextView.setOnClickListener(new AttemptAgainClickListener(this, startQuiz));

            PracticeClickListener practiceClickListener = new PracticeClickListener(this, startQuiz);
            TextView practiceTextView = bottomSheetTestOptionsBinding.tvPractice;
            practiceTextView.setOnClickListener(practiceClickListener);
            bottomSheetDialog.setContentView(bottomSheetTestOptionsBinding.getRoot());

            // Showing a dialog on a finishing or destroyed activity would fail, so the sheet is
            // shown only while the activity is alive.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.analytics.logEvent("TestScr_practice_popup_view", null);
                bottomSheetDialog.setCancelable(true);
                bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
            // The broadcast carries the quiz id from the request, not from the response.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("test_attempted").putExtra("AttemptedTestID", quizId));

        } else {
            activity.placeholderLayout.setVisibility(View.GONE);
            activity.progressWheel.stopSpinning();
            activity.progressWheel.setVisibility(View.GONE);
            // Normal path: the start button becomes visible only after the quiz data has been
            // stored and shown.
            activity.startQuizLayout.setVisibility(View.VISIBLE);
            TestInstructionsActivity.populateQuizInfo(activity, startQuiz);
        }
    }
}
