/*
 * Appends one page of answered questions to the profile timeline and updates its paging state, or
 * shows an error. Both lists grow by the page, and endDate moves to the last entry's date. The
 * adapter gets hasMore, isLoading and loadMore so it can ask for the next page through
 * loadTimeline.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/**
 * Adds a page of the timeline to the shown one. The next page is asked for from the last entry's
 * date on; an empty page ends the timeline.
 */
public class UserTimelineCallback extends ResponseResolver<ArrayList<AnsweredQuestion>> {
    private final ProfileTimelineFragment fragment;

    public UserTimelineCallback(ProfileTimelineFragment fragment, Activity activity, String params) {
        super(activity, "UserTimeline", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<AnsweredQuestion> page) {
        if (!fragment.isAdded()) {
            return;
        }
        // Clears the refresh flag and marks the timeline loaded before the UI is updated.
        fragment.refreshRequested = false;
        fragment.isLoaded = true;
        stopLoading();
        fragment.allItems.addAll(page);
        fragment.displayedItems.addAll(page);
        // An empty page keeps the previous endDate. For example, a 20-entry page sets it to entry
        // 20's date.
        if (!page.isEmpty()) {
            fragment.endDate = page.get(page.size() - 1).getDate();
        }
        fragment.timelineAdapter.hasMore = !page.isEmpty();
        fragment.timelineAdapter.isLoading = false;
        fragment.timelineAdapter.loadMore = fragment::loadTimeline;
        // Checks the whole timeline, not the page, so an empty later page leaves the earlier
        // entries shown.
        if (fragment.allItems.isEmpty()) {
            fragment.placeholderLayout.setVisibility(View.VISIBLE);
            fragment.placeholderText.setText(R.string.no_more_feed_for_today);
        } else {
            fragment.placeholderLayout.setVisibility(View.GONE);
        }
        fragment.timelineAdapter.notifyDataSetChanged();
    }

    @Override
    public void failure(APIError error) {
        if (!fragment.isAdded()) {
            return;
        }
        stopLoading();
        fragment.timelineAdapter.isLoading = false;
        // Offline gets its own layout; other errors show their message in the placeholder.
        if (error.isNoInternet()) {
            fragment.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.placeholderLayout.setVisibility(View.VISIBLE);
            fragment.placeholderText.setText(error.getMessage());
        }
    }

    private void stopLoading() {
        fragment.progressWheel.stopSpinning();
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
