/*
 * Turns the recommended-people answer into shared state. It stops the messaging hub's
 * pull-to-refresh spinner and hands the list to the hub's DiscussTabViewModel under the key
 * recommended_people.
 */
package com.valmerix.activity;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.datamodels.ChatList;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/** The people recommended to the user, kept and shown. */
public final class RecommendedPeopleCallback extends ResponseResolver<ArrayList<ChatList>> {
    private final DiscussActivity activity;

    public RecommendedPeopleCallback(DiscussActivity activity, Activity context, String params) {
        super(context, "GetRecommendedPeople", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<ChatList> people) {
        activity.swipeRefresh.setRefreshing(false);
        // ViewModelProvider on the activity returns its one activity-scoped instance, so every
        // part of the hub that reads that model sees this list.
        new ViewModelProvider(activity).get(DiscussTabViewModel.class).update("recommended_people", people);
    }
}
