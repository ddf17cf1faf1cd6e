package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.RecommendationsResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.util.ContentNavigator;

/** A tap on a recommended test of the documents hub: opens the test. */
public class RecommendedTestClickListener implements ItemClickCallback {
    private final RecommendedDocFragment fragment;
    private final RecommendationsResponse response;

    public RecommendedTestClickListener(RecommendedDocFragment fragment, RecommendationsResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onItemClick(int position, View view) {
        openTest(fragment.requireActivity(), response.getTests().get(position), position);
    }

    /** The test at its instructions, as the hub's test lists open it. */
    public static void openTest(Activity activity, Test test, int position) {
        ContentNavigator.openQuiz(activity, test.getId(), test.getTitle(), test.getCourseId(), null, position, 0, null);
    }
}
