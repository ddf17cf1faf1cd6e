package com.valmerix.activity;

import androidx.recyclerview.widget.RecyclerView;

/** Loads the next page of the test's questions when the list is scrolled to its end. */
public final class AttemptedQuestionsScrollListener extends RecyclerView.OnScrollListener {
    private final ForumActivity1 activity;

    public AttemptedQuestionsScrollListener(ForumActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = activity.layoutManager.findLastVisibleItemPosition();
        if (dy > 0 && !activity.isLoading && activity.hasMorePages && last >= activity.attemptedQuestions.size() - 1) {
            activity.isLoading = true;
            activity.pageNumber++;
            activity.loadAttemptedQuestions();
        }
    }
}
