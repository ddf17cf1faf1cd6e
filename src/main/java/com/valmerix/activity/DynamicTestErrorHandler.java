package com.valmerix.activity;

import com.valmerix.datamodels.LearningStats;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The app's learning-stats observers, one case a screen, under the name its callers use. Case 0:
 * the level screen keeps the streak and total counts that its badges screen shows.
 */
public class DynamicTestErrorHandler implements Observer<LearningStats> {
    private final Object target;
    private final int action;

    public DynamicTestErrorHandler(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(LearningStats stats) {
        if (action == 0) {
            LevelActivity activity = (LevelActivity) target;
            activity.threeXCount = stats.getThreeX();
            activity.fiveXCount = stats.getFiveX();
            activity.sevenXCount = stats.getSevenX();
            activity.totalTests = stats.getTotalTests();
            activity.totalDocs = stats.getTotalDocs();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
