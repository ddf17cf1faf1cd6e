/*
 * Handles the recommended tests answer the same way OldRecommendationsCallback handles the popular
 * ones. The list replaces recommendedTests, the shimmer hides, and the section shows only when it
 * has entries; tapped rows go to RecommendedTestsItemClickCallback with case 4. It ends with
 * OldRecommendationsCallback.showNoData, so the no-data text reflects both lists as they stand
 * when this answer arrives.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.adapter.TestCardAdapter;
import com.valmerix.datamodels.RecommendationsResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

/** The tests recommended to the user, shown in the recommended tests' section. */
public final class RecommendationsCallback extends ResponseResolver<RecommendationsResponse> {
    private final RecommendedTestFragment fragment;

    public RecommendationsCallback(RecommendedTestFragment fragment, Activity activity, String params) {
        super(activity, "RecommendedTest_Recommendations", params);
        this.fragment = fragment;
    }

    @Override
    public void success(RecommendationsResponse response) {
        // No binding means the view was destroyed, so the answer is dropped.
        if (fragment.binding == null) {
            return;
        }
        // A null list hides only the shimmer and leaves recommendedTests and the no-data text
        // untouched.
        if (response.getTests() == null) {
            fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
            return;
        }
        fragment.recommendedTests.clear();
        fragment.recommendedTests.addAll(response.getTests());
        fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        fragment.binding.llRecommendedTests.setVisibility(fragment.recommendedTests.isEmpty() ? View.GONE : View.VISIBLE);
        com.valmerix.util.RecyclerLayoutHelper.setLinearLayout(1, fragment.binding.rvRecommendedTests);
        fragment.binding.rvRecommendedTests.setAdapter(new TestCardAdapter(fragment.activity, fragment.recommendedTests,
                new com.valmerix.fragment.RecommendedTestsItemClickCallback(fragment, 4)));
        OldRecommendationsCallback.showNoData(fragment);
    }

    @Override
    public void onError(APIError error) {
        // An error only hides the shimmer; both lists and the no-data text keep their state.
        if (fragment.binding != null) {
            fragment.binding.lrShimmerLayout.setVisibility(View.GONE);
        }
    }
}
