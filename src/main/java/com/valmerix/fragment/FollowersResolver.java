/*
 * Fills a FollowListFragment's followers from the GetFollowers request. Success replaces the
 * fragment's people list and switches the placeholder between the "no people found" text and
 * hidden. Failure shows the no-internet layout or puts the error message into the placeholder
 * text. Both paths first stop the progress wheel and the pull-to-refresh spinner.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.PeopleItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

/** Fills a followers list with the server's answer, or says that no one follows. */
public class FollowersResolver extends ResponseResolver<ArrayList<PeopleItem>> {
    private final FollowListFragment fragment;

    public FollowersResolver(FollowListFragment fragment, FragmentActivity activity, String params) {
        super(activity, "GetFollowers", params);
        this.fragment = fragment;
    }

    @Override
    public void success(ArrayList<PeopleItem> response) {
        if (!fragment.isAdded()) {
            return;
        }
        stopLoading();
        // The same list object is refilled, so the adapter keeps its reference and
        // notifyDataSetChanged below redraws with the new people.
        fragment.people.clear();
        fragment.people.addAll(response);
        if (fragment.people.isEmpty()) {
            fragment.placeholderLayout.setVisibility(View.VISIBLE);
            fragment.placeholderText.setText(R.string.no_people_found);
        } else {
            fragment.placeholderText.setText("");
            fragment.placeholderLayout.setVisibility(View.GONE);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(APIError error) {
        stopLoading();
        if (error.isNoInternet()) {
            fragment.noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            // For errors other than no internet only the text changes; the placeholder layout
            // keeps the visibility it had.
            fragment.placeholderText.setText(error.getMessage());
            fragment.noInternetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both outcomes, so neither the wheel nor the refresh spinner keeps running once an
     * answer arrives.
     */
    private void stopLoading() {
        fragment.progressWheel.stopSpinning();
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
    }
}
