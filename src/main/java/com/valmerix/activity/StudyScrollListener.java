package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next, older window of the study history once the last day shown is scrolled into
 * view, once for each new last day.
 */
public class StudyScrollListener extends RecyclerView.OnScrollListener {
    private final StudyActivity activity;

    public StudyScrollListener(StudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = activity.layoutManager.findLastVisibleItemPosition();
        if (dy > 0 && activity.hasMore && last == activity.studyItems.size() - 1 && last > activity.lastPosition) {
            activity.lastPosition = last;
            activity.binding.progressbarsmallnew.setVisibility(View.VISIBLE);
            activity.refreshStudyRange(0, 0);
        }
    }
}
