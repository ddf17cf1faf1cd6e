/*
 * Receives the content search's result list and stops the loading shimmer. It then either retries
 * without the category, or refills the fragment's all, doc, video and search-result lists and
 * switches between the results and the placeholder. On error, it puts the message in the
 * no-internet placeholder. Each subscription is added to the fragment's search disposables.
 */
package com.valmerix.fragment;

import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.Content;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * The docs and videos a content search found: all of them shown with the Docs / Video toggles,
 * split by type ("v" is a video). Nothing in the category searches again in all of them; nothing
 * at all says so and leaves the enrolled courses to pick from.
 */
public final class SearchResultObserver implements Observer<ArrayList<Content>> {
    private final SearchContentFragment fragment;
    private final String search;

    public SearchResultObserver(SearchContentFragment fragment, String search) {
        this.fragment = fragment;
        this.search = search;
    }

    @Override
    public void onNext(ArrayList<Content> contents) {
        // Results for a fragment that is no longer attached are dropped.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getBinding().shimmerFrameLayout.stopShimmer();
        fragment.getBinding().shimmerFrameLayout.setVisibility(View.GONE);
        // The retry runs at most once per category: catName is cleared before searchContent2, so a
        // second empty answer falls through to the no-results placeholder instead of searching
        // again.
        if (contents.isEmpty() && !fragment.getCatName().isEmpty()) {
            Toast.makeText(fragment.requireActivity(), "No content found for " + fragment.getCatName()
                    + "\nShowing all results ", Toast.LENGTH_SHORT).show();
            fragment.setCatName("");
            fragment.searchContent2(search);
            return;
        }
        fragment.getAllContents().clear();
        fragment.getDocContents().clear();
        fragment.getVideoContents().clear();
        for (Content content : contents) {
            // Every item goes into allContents and into one of the two type lists: type "v" goes
            // to videos, and anything else, null included, goes to docs.
            fragment.getAllContents().add(content);
            ("v".equals(content.getType()) ? fragment.getVideoContents() : fragment.getDocContents()).add(content);
        }
        // getSearchResults is what the adapter draws, so it is refilled before
        // notifyDataSetChanged.
        fragment.getSearchResults().clear();
        fragment.getSearchResults().addAll(contents);
        fragment.getSearchAdapter().notifyDataSetChanged();
        // An empty list here means the search had no category, or has just dropped it, so the
        // placeholder names the query; otherwise the checkboxes and the list are shown.
        if (contents.isEmpty()) {
            fragment.getBinding().placeholder.placeholderLayout.setVisibility(View.VISIBLE);
            fragment.getBinding().placeholder.llEmpty.setVisibility(View.VISIBLE);
            fragment.getBinding().placeholder.tvPlaceholderMessage.setText(fragment.getString(R.string.no_results_found_for)
                    + " '" + search + "'\n " + fragment.getString(R.string.you_can_try_again));
        } else {
            fragment.getBinding().placeholder.placeholderLayout.setVisibility(View.GONE);
            fragment.getBinding().llCheckBox.setVisibility(View.VISIBLE);
            fragment.getBinding().rvSubCourses.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.getBinding().shimmerFrameLayout.stopShimmer();
        fragment.getBinding().shimmerFrameLayout.setVisibility(View.GONE);
        fragment.getBinding().placeholder.placeholderLayout.setVisibility(View.VISIBLE);
        fragment.getBinding().placeholder.noInternetView.setVisibility(View.VISIBLE);
        fragment.getBinding().placeholder.tvPlaceholderMessage.setText(e.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.getSearchDisposables().add(d);
    }

    @Override
    public void onComplete() {
    }
}
