package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.StartQuiz;

/** A tap on a test's name, which the screen may cut short, shows the whole name. */
public final class TestNameClickListener implements View.OnClickListener {
    private final Activity activity;
    private final StartQuiz startQuiz;

    public TestNameClickListener(Activity activity, StartQuiz startQuiz) {
        this.activity = activity;
        this.startQuiz = startQuiz;
    }

    @Override
    public void onClick(View view) {
        new CommonDialog(activity).show(null, startQuiz.getTitle(), activity.getString(R.string.ok), true, () -> {
        });
    }
}
