/*
 * Observes a stream of LearningStats and writes each emitted value into the streak sheet's two
 * learning-time labels. Subscription, errors and completion are ignored, so a failed stream leaves
 * the labels as they were.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import com.valmerix.datamodels.LearningStats;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Shows the user's learning minutes, in all and today, on the sheet. */
public class LearningStatsObserver implements Observer<LearningStats> {
    private final StreakDetailsBottomSheet sheet;

    public LearningStatsObserver(StreakDetailsBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(LearningStats stats) {
        // An emission can arrive after the sheet is detached, when getString cannot reach a
        // context, so the value is dropped instead.
        if (!sheet.isAdded()) {
            return;
        }
        sheet.binding.tvLearningTimeValue.setText(sheet.getString(R.string.learning_minutes, stats.getLearningTime()));
        sheet.binding.tvTodayMin.setText(sheet.getString(R.string.today_minutes, stats.getTodayMinutes()));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
