/*
 * Ends a failed explore course request: the loading flag drops so ExploreScrollListener may fetch
 * again, and "Er_explore" is logged with no parameters.
 */
package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

/** The app's log of a failed explore request. */
public final class ExploreCoursesErrorConsumer implements Consumer<Throwable> {
    private final ExploreCourseFragment fragment;

    public ExploreCoursesErrorConsumer(ExploreCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        fragment.loading = false;
        fragment.analytics.logEvent("Er_explore", null);
    }
}
