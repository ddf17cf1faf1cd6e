/*
 * Inflates fragment_attempted_tests and finds its list, progress bar and two text views once,
 * keeping them in final fields. The constructor is private, so inflate is the only way to build
 * one.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** The views of layout fragment_attempted_tests: the user's attempted tests, page by page. */
public final class FragmentAttemptedTestsBinding {
    public final View root;
    public final RecyclerView rvTests;
    public final ProgressBar progressBar;
    public final TextView tvLoadMore;
    public final TextView tvNoData;

    private FragmentAttemptedTestsBinding(View root) {
        this.root = root;
        rvTests = root.findViewById(R.id.rvTests);
        progressBar = root.findViewById(R.id.progressBar);
        tvLoadMore = root.findViewById(R.id.tvLoadMore);
        tvNoData = root.findViewById(R.id.tvNoData);
    }

    /**
     * Passes false for attach, so the new view is not added to parent; parent only supplies layout
     * parameters, and the caller must add or return getRoot itself.
     */
    public static FragmentAttemptedTestsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentAttemptedTestsBinding(inflater.inflate(R.layout.fragment_attempted_tests, parent, false));
    }

    public View getRoot() {
        return root;
    }
}
