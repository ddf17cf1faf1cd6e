package com.valmerix.fragment;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

/** When the server can't say whether to offer the own-test card, the card stays hidden. */
public final class DynamicTestErrorHandler implements Consumer<Throwable> {
    private final RecommendedTestFragment fragment;

    public DynamicTestErrorHandler(RecommendedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        fragment.binding.cvDynamicTestOthers.post(() -> fragment.binding.cvDynamicTestOthers.setVisibility(View.GONE));
    }
}
