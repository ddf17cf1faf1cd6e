/*
 * Handles the server's answer for the popular tests on the recommended tests page. The list
 * replaces the fragment's popularTests, the shimmer hides, and the section shows only when the
 * list has entries. Its static showNoData is shared with RecommendationsCallback, so whichever
 * answer arrives second sets the no-data text from both lists.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.TestCardAdapter;
import com.valmerix.datamodels.RecommendationsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The tests most attempted (the free ones for a user who hasn't paid), shown in the popular tests' section. */
public final class OldRecommendationsCallback extends ResponseResolver<RecommendationsResponse> {
    private final RecommendedTestFragment fragment;

    public OldRecommendationsCallback(RecommendedTestFragment fragment, Activity activity, String params) {
        super(activity, "RecommendedTest_OldRecommendations", params);
        this.fragment = fragment;
    }

    @Override
    public void success(RecommendationsResponse response) {
        // The view may be destroyed by the time the answer arrives; binding is then null and
        // nothing is touched.
        if (fragment.binding == null) {
            return;
        }
        // A null list only hides the shimmer; the previous popularTests, the section and the
        // no-data text stay as they were.
        if (response.getTests() == null) {
            fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
            return;
        }
        // Clearing before adding makes a repeated answer replace, not append to, the list the new
        // adapter holds.
        fragment.popularTests.clear();
        fragment.popularTests.addAll(response.getTests());
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        fragment.binding.llPopularTests.setVisibility(fragment.popularTests.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.binding.rvPopularTests.setLayoutManager(new LinearLayoutManager(fragment.activity));
        fragment.binding.rvPopularTests.setAdapter(new TestCardAdapter(fragment.activity, fragment.popularTests,
                new com.valmerix.fragment.PopularTestsItemClickCallback(fragment, 3)));
        showNoData(fragment);
    }

    @Override
    public void onError(APIError error) {
        if (fragment.binding != null) {
            fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        }
    }

    /** With neither popular nor recommended tests, the no-data text shows. */
    static void showNoData(RecommendedTestFragment fragment) {
        boolean none = fragment.popularTests.isEmpty() && fragment.recommendedTests.isEmpty();
        fragment.binding.llNoData.setVisibility(none ? View.VISIBLE : View.GONE);
    }
}
