/*
 * Receives the question counts for the chosen chapters and fills the dynamic test sheet from them.
 * The four difficulty maxima are stored on the sheet, each level's label shows its count and
 * selects that level when tapped, and the time limits come from a string array into a horizontal
 * option list. Start opens TestActivity. Emissions after the sheet is detached are dropped; an
 * error shows a toast and closes the sheet.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.TestActivity;
import com.valmerix.adapter.OptionAdapter;
import com.valmerix.datamodels.QuestionCount;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The chapters' question counts for the test setup sheet: each level shows how many questions it
 * holds and, tapped, offers counts up to that; the time limits are offered; Start opens the test.
 */
public final class QuestionCountCallback implements Observer<QuestionCount> {
    private final DynamicTestBottomSheet sheet;

    /**
     * The int argument is not kept.
     */
    public QuestionCountCallback(DynamicTestBottomSheet sheet, int unused) {
        this.sheet = sheet;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(QuestionCount count) {
        if (!sheet.isAdded()) {
            return;
        }
        // The four maxima are kept on the sheet for its later handling of taps; the labels below
        // only display them.
        sheet.mixedMaxCount = count.getMixed();
        sheet.easyMaxCount = count.getEasy();
        sheet.mediumMaxCount = count.getMedium();
        sheet.hardMaxCount = count.getHard();
        level(sheet.binding.tvMixed, "Mixed", 0, count.getMixed());
        level(sheet.binding.tvEasy, "Easy", 1, count.getEasy());
        level(sheet.binding.tvMedium, "Medium", 2, count.getMedium());
        level(sheet.binding.tvHard, "Hard", 3, count.getHard());
        ArrayList<String> limits = new ArrayList<>(Arrays.asList(sheet.getResources().getStringArray(R.array.time_limits)));
        sheet.timeAdapter = new OptionAdapter(sheet.requireActivity(), (position, v) -> sheet.selectTimeLimit(position), limits, true);
        sheet.binding.rvTimeLimit.setLayoutManager(new LinearLayoutManager(sheet.requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        sheet.binding.rvTimeLimit.setAdapter(sheet.timeAdapter);
        sheet.binding.tvStartTest.setOnClickListener(v -> start());
    }

    /**
     * Labels one difficulty with its count and, on tap, stores the level number (0 mixed, 1 easy,
     * 2 medium, 3 hard) and asks the sheet to redraw the choice.
     */
    private void level(TextView view, String name, int level, int max) {
        view.setText(sheet.getString(R.string.questions_available, name, max));
        view.setOnClickListener(v -> {
            sheet.selectedLevel = level;
            sheet.updateDifficulty();
        });
    }

    /** With a level picked that holds questions: the test of that many questions, and the screens that led here close. */
    private void start() {
        // Nothing starts until a level is chosen and a nonzero count is picked; for example,
        // choosing Hard without a count leaves selectedCount at 0 and the tap is ignored.
        if (sheet.selectedLevel == sheet.noLevelSelected || sheet.selectedCount == 0) {
            return;
        }
        // quizTime takes timeLimit parsed as a whole number, for example "30" becomes 30.
        sheet.requireActivity().startActivity(new Intent(sheet.requireActivity(), TestActivity.class)
                .putExtra("courseId", sheet.defaultIds).putExtra("subCourseId", sheet.chapterIds)
                .putExtra("count", sheet.selectedCount).putExtra("quesLevel", sheet.selectedLevel)
                .putExtra("name", sheet.title).putExtra("quizTime", Integer.parseInt(sheet.timeLimit)));
        sheet.analytics.logEvent("DynamicTest_start_test_btn_click", null);
        // The broadcast is sent while the sheet still has its activity, before dismiss detaches
        // it.
        LocalBroadcastManager.getInstance(sheet.requireActivity()).sendBroadcast(new Intent("dynamic_test_started"));
        sheet.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed even when the sheet is detached; only the toast and the
        // dismiss need it attached.
        e.printStackTrace();
        if (!sheet.isAdded()) {
            return;
        }
        Toast.makeText(sheet.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        sheet.dismiss();
    }

    @Override
    public void onComplete() {
    }
}
