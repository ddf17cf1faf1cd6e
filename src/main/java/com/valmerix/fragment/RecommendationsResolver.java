/*
 * Saves each successful recommendations answer as JSON in the fragment's preferences, with today's
 * date alongside, then shows it if the fragment is still attached.
 */
package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.valmerix.datamodels.RecommendationsResponse;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.DateUtil;

/** The recommendations' answer: kept with today's date as the hub's cache, then shown. */
public class RecommendationsResolver extends ResponseResolver<RecommendationsResponse> {
    private final RecommendedDocFragment fragment;

    public RecommendationsResolver(RecommendedDocFragment fragment, FragmentActivity activity, String params) {
        super(activity, "Recommendations", params);
        this.fragment = fragment;
    }

    @Override
    public void success(RecommendationsResponse response) {
        // The cache is written before the attached check, so it is kept even when the answer is
        // not shown; the two values go in separate edits.
        fragment.preferences.edit().putString("RECOMMENDED_API_RESPONSE", new Gson().toJson(response)).apply();
        fragment.preferences.edit().putString("RECOMENDATION_API_DATE", DateUtil.getCurrentDate()).apply();
        if (fragment.isAdded()) {
            fragment.showRecommendations(response);
        }
    }
}
