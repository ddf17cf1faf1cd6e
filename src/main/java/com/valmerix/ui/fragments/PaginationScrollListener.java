/*
 * Drives paging for TestDiscussionFragment through its public fields. A drag arms the fragment's
 * isLoading flag, and a scroll that then reaches the end requests the next page once.
 */
package com.valmerix.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Loads the next page of discussions when a scroll by the user reaches the end of the list. */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final TestDiscussionFragment fragment;

    public PaginationScrollListener(TestDiscussionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a user drag arms a load, so an onScrolled call without one, for example after a
        // layout pass, fetches nothing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.isLoading = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.currentItems = fragment.layoutManager.getChildCount();
        fragment.totalItems = fragment.layoutManager.getItemCount();
        fragment.scrollItems = fragment.layoutManager.findFirstVisibleItemPosition();
        // The end counts as reached when the visible children plus the first visible position
        // cover the item count, e.g. 10 + 40 >= 50. Disarming first stops later scroll events from
        // asking for the same page again.
        if (fragment.isLoading && fragment.hasMore && fragment.currentItems + fragment.scrollItems >= fragment.totalItems) {
            fragment.isLoading = false;
            fragment.pageNumber++;
            fragment.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
            fragment.fetchData(-1);
        }
    }
}
