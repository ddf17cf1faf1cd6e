/*
 * Receives the tests that hold marked questions and rebuilds MarkedForReviewActivity's tests and
 * testNames lists before opening its picker.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.app.Activity;

import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** The tests that hold marked questions: "All tests" first, then each test, then the picker opens. */
public final class OldRecommendationsCallback extends ResponseResolver<ArrayList<Test>> {
    private final MarkedForReviewActivity activity;

    public OldRecommendationsCallback(MarkedForReviewActivity activity, Activity context, String params) {
        super(context, "MarkedForReview_TestList", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<Test> tests) {
        activity.tests.clear();
        activity.tests.addAll(tests);
        activity.testNames.clear();
        // testNames has one more entry than tests: index 0 is All tests, so name i+1 matches
        // tests[i]. Two tests, for example, give three names.
        activity.testNames.add(activity.getString(R.string.all_tests));
        for (Test test : tests) {
            activity.testNames.add(test.getTitle());
        }
        MarkedForReviewActivity.showTestPicker(activity);
    }
}
