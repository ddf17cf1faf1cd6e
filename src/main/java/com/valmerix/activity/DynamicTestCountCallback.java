/*
 * Stores the practice-test count from the server in a shared constant and writes it into a count
 * label on whichever of three screens asked. Each constructor takes that screen's label from its
 * binding, so success needs only the TextView and an Activity for string lookup.
 */
package com.valmerix.activity;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.datamodels.DynamicTestCount;
import com.valmerix.retrofit2.ResponseResolver;

/** How many practice tests the user has taken. */
public final class DynamicTestCountCallback extends ResponseResolver<DynamicTestCount> {
    private final Activity activity;
    /**
     * Set by the constructor to a view on the calling screen's layout.
     */
    private final android.widget.TextView countView;

    public DynamicTestCountCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Count", params);
        this.activity = activity;
        this.countView = activity.binding.tvFromAttemptQuestion;
    }

    /** The practice test builder shows the count too. */
    public DynamicTestCountCallback(DynamicTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Count", params);
        this.activity = activity;
        this.countView = activity.binding.tvNumberOfTests;
    }

    /** The chapter-wise test screen keeps the count for its limit. */
    public DynamicTestCountCallback(TestCourseActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Count", params);
        this.activity = activity;
        this.countView = activity.binding.tvFromAttemptQuestion;
    }

    @Override
    public void success(DynamicTestCount count) {
        // AppConstants.dynamicTestCount is static, so the latest reply from any of the screens
        // overwrites the value for all of them.
        com.valmerix.constant.AppConstants.dynamicTestCount = count.getCount();
        countView.setText(activity.getString(R.string.practice_tests_created, count.getCount()));
    }
}
