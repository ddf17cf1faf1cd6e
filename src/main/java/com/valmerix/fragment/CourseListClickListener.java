package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

/** The course search's view-all card of docs and videos shows the search's docs and videos tab. */
public final class CourseListClickListener implements View.OnClickListener {
    private final SearchCourseFragment fragment;

    public CourseListClickListener(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SearchResultActivity) fragment.requireActivity()).showTab(1);
    }
}
