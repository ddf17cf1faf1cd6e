package androidx.compose.runtime.external.kotlinx.collections.immutable.internal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.CourseListResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The app's list helper, under the short name its callers use; an instance is a list request's
 * fallback on error, by case: 8, a category's course page, falls back to an empty last page.
 */
public final class c<T> implements Function<Throwable, ObservableSource<T>> {
    private final int action;

    public c(int action) {
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ObservableSource<T> apply(Throwable error) {
        if (action == 8) {
            return Observable.just((T) new CourseListResponse());
        }
        return Observable.error(error);
    }

    /** Lays the list out in a line: 1 vertical, 0 horizontal. */
    public static void j(int orientation, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }
}
