package com.valmerix.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/** The app's list helper, and its stream fallbacks one case each. */
public final class RecyclerLayoutHelper<T> implements Function<Throwable, Observable<T>> {
    private final int action;

    /** Case 8: a failed course page is an empty last page. Case 9: a failed stream ends with nothing. */
    public RecyclerLayoutHelper(int action) {
        this.action = action;
    }

    /** Lays the list out in a line: 1 vertical, 0 horizontal. */
    public static void setLinearLayout(int orientation, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<T> apply(Throwable error) {
        if (action == 8) {
            return Observable.just((T) new com.valmerix.datamodels.CourseListResponse());
        }
        return Observable.empty();
    }
}
