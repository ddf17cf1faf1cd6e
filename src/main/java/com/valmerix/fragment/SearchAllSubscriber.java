/*
 * Receives the wider search's items from Rx. The subscription joins the fragment's search
 * disposables. A result that arrives while the fragment is attached restores the screen and
 * rebuilds testsList from the items typed "test". An error only restores the screen.
 */
package com.valmerix.fragment;

import android.view.View;
import android.view.WindowManager;

import com.valmerix.datamodels.SearchAllItem;
import com.valmerix.datamodels.Test;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The wider search's answer: the screen takes touches again, its tests fill the tests row and
 * the whole list goes to showSearchAllResults.
 */
public final class SearchAllSubscriber implements Observer<ArrayList<SearchAllItem>> {
    private final SearchCourseFragment fragment;

    public SearchAllSubscriber(SearchCourseFragment fragment, String catName, String query) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.getSearchDisposables().add(d);
    }

    @Override
    public void onNext(ArrayList<SearchAllItem> items) {
        // Results for a detached fragment are dropped, because done() calls requireActivity, which
        // throws when the fragment is not attached; onError uses the same check.
        if (!fragment.isAdded()) {
            return;
        }
        done();
        // The list is replaced, not appended to; each test keeps only its id, title and course id.
        fragment.testsList.clear();
        for (SearchAllItem item : items) {
            if ("test".equals(item.getType())) {
                fragment.testsList.add(new Test(item.getId(), item.getTitle(), item.getCourseId()));
            }
        }
        fragment.testsAdapter.notifyDataSetChanged();
        fragment.showSearchAllResults(items);
    }

    @Override
    public void onError(Throwable e) {
        if (fragment.isAdded()) {
            done();
        }
    }

    @Override
    public void onComplete() {
    }

    private void done() {
        fragment.requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        fragment.binding.pbDoc.setVisibility(View.GONE);
        fragment.binding.llSearchContent.setVisibility(View.VISIBLE);
        fragment.binding.llSearchTest.setVisibility(View.VISIBLE);
    }
}
