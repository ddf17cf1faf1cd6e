package com.valmerix.fragment;

import android.view.View;

import com.valmerix.activity.SearchResultActivity;

/** The course search's view-all card of tests shows the search's tests tab. */
public final class ExamsClickListener implements View.OnClickListener {
    private final SearchCourseFragment fragment;

    public ExamsClickListener(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SearchResultActivity) fragment.requireActivity()).showTab(0);
    }
}
