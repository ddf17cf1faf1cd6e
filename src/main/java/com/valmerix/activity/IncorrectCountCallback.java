package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.InCorrectQuestionCountModel;
import com.valmerix.retrofit2.ResponseResolver;

/** How many questions the user has answered wrongly: the practice-incorrect button shows with it. */
public final class IncorrectCountCallback extends ResponseResolver<InCorrectQuestionCountModel> {
    private final DynamicPopularTestActivity activity;

    public IncorrectCountCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_IncorrectCount", params);
        this.activity = activity;
    }

    @Override
    public void success(InCorrectQuestionCountModel model) {
        activity.binding.tvPracticeIncorrectQuestion.setText(activity.getString(R.string.practice_incorrect_questions, model.getCount()));
        activity.binding.tvPracticeIncorrectQuestion.setVisibility(model.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
