package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

/** A failed wider search is logged as the course search's failures are. */
public final class SearchAllErrorConsumer implements Consumer<Throwable> {
    private final SearchCourseFragment fragment;

    public SearchAllErrorConsumer(SearchCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        fragment.analytics.logEvent("Er_atmptTest", null);
    }
}
