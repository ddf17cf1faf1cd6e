package com.valmerix.fragment;

import androidx.recyclerview.widget.RecyclerView;

/** Loads the next page of attempted tests when the expanded list is scrolled to its end. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    private final AttemptedTestFragment fragment;

    public ScrollListener(AttemptedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1) && fragment.hasMorePages
                && fragment.testAdapter.visibleCount >= fragment.tests.size()) {
            fragment.pageIndex += 1;
            fragment.loadAttemptedTests();
        }
    }
}
