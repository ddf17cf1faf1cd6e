package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.InCorrectQuestionCountModel;
import com.valmerix.retrofit2.ResponseResolver;

/** How many questions the user has answered wrongly: the practice-incorrect button shows with it. */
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

    @Override
    public void success(InCorrectQuestionCountModel model) {
        countView.setText(activity.getString(R.string.practice_incorrect_questions, model.getCount()));
        countView.setVisibility(model.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
