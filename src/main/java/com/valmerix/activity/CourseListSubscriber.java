/*
 * Observes the plan screen's ViewMorePlansModel stream. Each emission passes its courses to
 * showCourses. Course filters are taken from an emission only while the screen's filter list is
 * still empty. An error shows its message in a short toast.
 */
package com.valmerix.activity;

import android.widget.Toast;

import com.valmerix.datamodels.ViewMorePlansModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Shows the plan screen's answer: its bundles (the first time) and the chosen bundle's courses. */
public final class CourseListSubscriber implements Observer<ViewMorePlansModel> {
    private final SubscriptionPaymentActivity_Depricated activity;

    public CourseListSubscriber(SubscriptionPaymentActivity_Depricated activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ViewMorePlansModel model) {
        // The filters are filled only once, so later emissions leave them as they are. A null
        // filter list is skipped, so addAll is never given null.
        if (activity.courseFilters.isEmpty() && model.getFilterforcourse() != null) {
            activity.courseFilters.addAll(model.getFilterforcourse());
            activity.bundleCourseAdapter.notifyDataSetChanged();
        }
        activity.showCourses(model.getCourses());
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
