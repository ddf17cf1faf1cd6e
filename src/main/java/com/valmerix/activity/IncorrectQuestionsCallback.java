/*
 * Handles the incorrect-questions reply from the test hubs (DynamicTest_Incorrect) or from a
 * course's section list (Course_Incorrect). Each outcome dismisses the loading dialog. An empty
 * question list gives a toast. Otherwise TestActivity opens flagged for incorrect questions and
 * not in test mode. Only those two flags go into the intent; the questions themselves do not.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.MarkedReviewResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The wrongly answered questions, practised together in TestActivity. */
public final class IncorrectQuestionsCallback extends ResponseResolver<MarkedReviewResponse> {
    private final Activity activity;

    public IncorrectQuestionsCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Incorrect", params);
        this.activity = activity;
    }

    /** The chapter-wise test screen practises them too. */
    public IncorrectQuestionsCallback(TestCourseActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Incorrect", params);
        this.activity = activity;
    }

    /** From a course's section list (activity/ActionClickListener, 2). */
    public IncorrectQuestionsCallback(Activity activity, java.util.ArrayList<com.valmerix.datamodels.TestResultItem> items, String params) {
        super(activity, "Course_Incorrect", params);
        this.activity = activity;
    }

    @Override
    public void success(MarkedReviewResponse response) {
        // Dismissed before either branch, as in onError, so the loading dialog does not outlive
        // the request.
        LoadingDialogHelper.dismiss();
        if (response.getQuestions().isEmpty()) {
            Toast.makeText(activity, R.string.no_incorrect_questions, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(activity, TestActivity.class).putExtra("isForIncorrectQuestions", true)
                .putExtra("isTestMode", false));
    }

    @Override
    public void onError(APIError error) {
        LoadingDialogHelper.dismiss();
    }
}
