/*
 * Reports the count of wrongly answered questions for three screens. The two test-hub constructors
 * use the DynamicTest_IncorrectCount tag and point countView at the hub's practice-incorrect text.
 * The saved-list constructor uses MySavedList_IncorrectCount and leaves countView null. success
 * picks a visibility from the count, then either toggles the saved list's practice card or writes
 * the count into countView.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.InCorrectQuestionCountModel;
import com.valmerix.retrofit2.ResponseResolver;

/**
 * How many questions the user has answered wrongly: the practice hub's practice-incorrect button,
 * or the saved list's practice card, shows once there are some.
 */
public final class IncorrectCountCallback extends ResponseResolver<InCorrectQuestionCountModel> {
    private final Activity activity;
    private final android.widget.TextView countView;

    public IncorrectCountCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_IncorrectCount", params);
        this.activity = activity;
        this.countView = activity.binding.tvPracticeIncorrectQuestion;
    }

    /** The chapter-wise test screen counts them too. */
    public IncorrectCountCallback(TestCourseActivity activity, Activity context, String params) {
        super(context, "DynamicTest_IncorrectCount", params);
        this.activity = activity;
        this.countView = activity.binding.tvPracticeIncorrectQuestion;
    }

    public IncorrectCountCallback(MySavedListActivity activity, String params) {
        super(activity, "MySavedList_IncorrectCount", params);
        this.activity = activity;
        // Left null because success returns for a MySavedListActivity before countView is read.
        this.countView = null;
    }

    @Override
    public void success(InCorrectQuestionCountModel model) {
        // A count of 0 or less hides the view; a count of 3, for example, shows it with text
        // formatted from 3.
        int visibility = model.getCount() > 0 ? View.VISIBLE : View.GONE;
        if (activity instanceof MySavedListActivity) {
            ((MySavedListActivity) activity).binding.cvPracticeIncorrect.setVisibility(visibility);
            return;
        }
        countView.setText(activity.getString(R.string.practice_incorrect_questions, model.getCount()));
        countView.setVisibility(visibility);
    }
}
