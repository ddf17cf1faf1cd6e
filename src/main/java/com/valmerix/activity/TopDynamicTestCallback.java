/*
 * Handles the server's list of tests for a DynamicPopularTestActivity. success records whether any
 * tests came back in hasCourseData and shows the course title only then. It then fills
 * rvCourseTest with a vertical DynamicTestAdapter over those tests, passing the activity as both
 * context and third argument.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.DynamicTestAdapter;
import com.valmerix.datamodels.DynamicTestAndCourseData;
import com.valmerix.retrofit2.ResponseResolver;

/** Shows the hub's most attempted tests. */
public final class TopDynamicTestCallback extends ResponseResolver<DynamicTestAndCourseData> {
    private final DynamicPopularTestActivity activity;

    public TopDynamicTestCallback(DynamicPopularTestActivity activity, Activity context, String params) {
        super(context, "DynamicTest_Top", params);
        this.activity = activity;
    }

    @Override
    public void success(DynamicTestAndCourseData data) {
        // An empty list hides the title, yet an empty adapter is still attached.
        activity.hasCourseData = !data.getTests().isEmpty();
        activity.binding.tvCourseTitle.setVisibility(activity.hasCourseData ? View.VISIBLE : View.GONE);
        activity.binding.rvCourseTest.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.rvCourseTest.setAdapter(new DynamicTestAdapter(activity, data.getTests(), activity));
    }
}
