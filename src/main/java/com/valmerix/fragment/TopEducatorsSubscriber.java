/*
 * Fills CourseListFragment's educators list from an Rx stream and toggles the section. Each
 * emission replaces the list and refreshes its adapter; an error hides the section.
 */
package com.valmerix.fragment;

import android.view.View;

import com.valmerix.datamodels.Educator;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/** Shows the top educators under CourseListFragment's courses; the section stays hidden without any. */
public final class TopEducatorsSubscriber implements Observer<List<Educator>> {
    private final CourseListFragment fragment;

    /** site: the caller's number (1, after the course list). */
    public TopEducatorsSubscriber(CourseListFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<Educator> educators) {
        // Replaces earlier emissions rather than adding to them. An empty list hides the section.
        fragment.educators.clear();
        fragment.educators.addAll(educators);
        fragment.educatorsAdapter.notifyDataSetChanged();
        fragment.binding.llTopEducators.setVisibility(educators.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.binding.llTopEducators.setVisibility(View.GONE);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onComplete() {
    }
}
