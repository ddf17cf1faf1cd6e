/*
 * Clears the explore screen's loading flag when a request fails, so the scroll listener may ask
 * again, and logs "Er_explore" with no parameters.
 */
package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

/** The app's log of a failed explore request. */
public final class ExploreCategoriesErrorConsumer implements Consumer<Throwable> {
    private final ExploreCourseFragment fragment;

    public ExploreCategoriesErrorConsumer(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        fragment.loading = false;
        fragment.analytics.logEvent("Er_explore", null);
    }
}
