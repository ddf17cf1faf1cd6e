/*
 * Handles the GetChatGroupList reply for DiscussActivity and works directly on that activity's
 * views. Both outcomes first end the swipe refresh and stop the groups spinner. On success it
 * hides the loading layout and posts the list to the activity-scoped DiscussTabViewModel under
 * "group_list". On an APIError it can show the error message and a retry button.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.datamodels.CategoryItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.util.ArrayList;

/** The user's chat groups from the server: kept and shown, or the error while none is shown. */
public final class GroupsCallback extends ResponseResolver<ArrayList<CategoryItem>> {
    private final DiscussActivity activity;

    public GroupsCallback(DiscussActivity activity, Activity context, String params) {
        super(context, "GetChatGroupList", params);
        this.activity = activity;
    }

    @Override
    public void success(ArrayList<CategoryItem> groups) {
        activity.swipeRefresh.setRefreshing(false);
        activity.groupsProgress.stopSpinning();
        activity.groupsLoadingLayout.setVisibility(View.GONE);
        new ViewModelProvider(activity).get(DiscussTabViewModel.class).update("group_list", groups);
    }

    @Override
    public void failure(APIError error) {
        activity.swipeRefresh.setRefreshing(false);
        activity.groupsProgress.stopSpinning();
        activity.groupsProgress.setVisibility(View.GONE);
        // If groups already holds entries, a failed refresh only stops the spinners, and the
        // current list stays on screen without an error.
        if (activity.groups.isEmpty()) {
            activity.groupsError.setText(error.getErrorMessage());
            activity.groupsRetryButton.setVisibility(View.VISIBLE);
        }
    }
}
