package com.valmerix.activity;

import android.view.View;

import com.valmerix.util.CommonUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * The tests the user has attempted: they fill the filter, the first becomes the current test and
 * its questions load. With none, the filter and the list stay hidden.
 */
public final class AttemptedTestFiltersObserver implements Observer<ArrayList<String>> {
    private final ForumActivity1 activity;

    public AttemptedTestFiltersObserver(ForumActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ArrayList<String> tests) {
        activity.filterLabels.clear();
        activity.filterLabels.addAll(tests);
        if (tests.isEmpty()) {
            CommonUtil.Companion.hideShimmer(activity.binding.shimmerLayout);
            activity.binding.llFilter.setVisibility(View.GONE);
            return;
        }
        activity.binding.llFilter.setVisibility(View.VISIBLE);
        activity.selectedFilterPosition = 0;
        activity.filterAdapter.selectedPosition = 0;
        activity.testId = tests.get(0);
        activity.pageNumber = 0;
        activity.loadAttemptedQuestions();
    }

    @Override
    public void onError(Throwable e) {
        CommonUtil.Companion.hideShimmer(activity.binding.shimmerLayout);
        activity.binding.llFilter.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
    }
}
