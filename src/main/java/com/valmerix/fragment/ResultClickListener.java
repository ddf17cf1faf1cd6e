/*
 * Closes the options sheet first. If the fragment still has an activity, it packs the test's ids,
 * attempt date, answer counts and parsed score into extras and starts TestResultActivity. Clearing
 * TestResultActivity.resultItems first makes the solutions page fetch the attempt by these ids
 * instead of showing a leftover list.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.datamodels.Test;

/** "View result" of an attempted test's options: the result screen with the attempt's score; its solutions come from the server. */
public final class ResultClickListener implements View.OnClickListener {
    private final AttemptedTestFragment fragment;
    private final BottomSheetDialog dialog;
    private final Test test;

    public ResultClickListener(AttemptedTestFragment fragment, BottomSheetDialog dialog, Test test) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The sheet is already closed, so a fragment without an activity just ends here and
        // nothing starts.
        if (fragment.getActivity() == null) {
            return;
        }
        String score = test.getScore() == null ? "0/0" : test.getScore();
        TestResultActivity.resultItems = null;
        Bundle bundle = new Bundle();
        bundle.putString("quizId", test.getQuizId());
        bundle.putString("quizName", test.getTitle());
        bundle.putString("courseId", test.getCourseId());
        bundle.putString("subCourseId", test.getSubCourseId());
        bundle.putLong("attemptDate", test.getAttemptDate());
        // The score is read as earned/total, with each side parsed as a float and truncated:
        // "7.5/10" gives score 7 and totalMarks 10. A missing score becomes "0/0", so both are 0.
        bundle.putInt("score", (int) Float.parseFloat(score.substring(0, score.indexOf('/'))));
        bundle.putInt("totalMarks", (int) Float.parseFloat(score.substring(score.indexOf('/') + 1)));
        bundle.putInt("correctCount", test.getCorrectCount());
        bundle.putInt("incorrectCount", test.getIncorrectCount());
        bundle.putInt("unattemptedCount", test.getUnattemptedCount());
        fragment.startActivity(new Intent(fragment.getActivity(), TestResultActivity.class).putExtras(bundle));
    }
}
