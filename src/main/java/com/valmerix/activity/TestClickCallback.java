package com.valmerix.activity;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.RecommendationsResponse;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.fragment.RecommendedTestClickListener;

/** A tap on a test of an answer's list; action 4: a popular test of the documents hub, which opens. */
public class TestClickCallback implements ItemClickCallback {
    private final int action;
    private final Object target;
    private final RecommendationsResponse response;

    public TestClickCallback(int action, Object target, RecommendationsResponse response) {
        this.action = action;
        this.target = target;
        this.response = response;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (action == 4) {
            RecommendedTestClickListener.openTest(((RecommendedDocFragment) target).requireActivity(),
                    response.getTests().get(position), position);
        }
    }
}
