package com.valmerix.fragment;

import android.view.View;

import com.valmerix.retrofit2.CommonResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** The server's answer whether to offer the create-your-own-test card: it shows when the user has tests to practise from. */
public final class DynamicTestSubscriber implements Observer<CommonResponse> {
    private final RecommendedTestFragment fragment;

    public DynamicTestSubscriber(RecommendedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CommonResponse response) {
        fragment.binding.cvDynamicTestOthers.setVisibility(response.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
