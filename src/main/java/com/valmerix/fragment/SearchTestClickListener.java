package com.valmerix.fragment;

import android.view.View;

/** The test search's filter row: opens the category sheet, as its filter label does. */
public final class SearchTestClickListener implements View.OnClickListener {
    private final SearchTestFragment fragment;

    public SearchTestClickListener(SearchTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getBinding().tvCategoryFilter.performClick();
    }
}
