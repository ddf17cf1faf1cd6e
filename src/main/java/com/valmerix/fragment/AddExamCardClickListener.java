package com.valmerix.fragment;

import android.content.Intent;
import android.view.View;

import com.valmerix.activity.ExamSearchActivity;

/** The app's tap on the explore screen's add-exam card: the exam search opens. */
public final class AddExamCardClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), ExamSearchActivity.class));
    }
}
