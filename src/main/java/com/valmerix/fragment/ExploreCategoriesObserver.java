/*
 * Receives the explore categories from an RxJava stream. While the fragment is added, it stores
 * them in DiscussTabViewModel under "ExploreScreenCategories" and then hands them to
 * ExploreCourseFragment.onExploreCategoriesLoaded; errors and completion do nothing.
 */
package com.valmerix.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.datamodels.ExploreCategoriesResponse;
import com.valmerix.viewmodels.DiscussTabViewModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** The app's answer to the explore categories: kept for later openings, then shown. */
public final class ExploreCategoriesObserver implements Observer<ExploreCategoriesResponse> {
    private final ExploreCourseFragment fragment;

    public ExploreCategoriesObserver(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ExploreCategoriesResponse response) {
        if (!fragment.isAdded()) {
            return;
        }
        // The provider is scoped to this fragment, so the stored copy goes to the
        // DiscussTabViewModel held for this fragment.
        new ViewModelProvider(fragment).get(DiscussTabViewModel.class).update("ExploreScreenCategories", response);
        ExploreCourseFragment.onExploreCategoriesLoaded(fragment, response);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
