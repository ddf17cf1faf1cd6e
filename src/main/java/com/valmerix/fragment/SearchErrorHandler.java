package com.valmerix.fragment;

import io.reactivex.rxjava3.functions.Consumer;

/** Logs a failed content search (site 0) before the stream falls back. */
public final class SearchErrorHandler implements Consumer<Throwable> {
    private final SearchContentFragment fragment;

    public SearchErrorHandler(SearchContentFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        if (fragment.getFirebaseAnalytics() != null) {
            fragment.getFirebaseAnalytics().logEvent("Srch_Content", null);
        }
    }
}
