package androidx.compose.material3;

import android.content.SharedPreferences;

import com.valmerix.fragment.LearnFragmentNew;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The app's preference helper, under the short name its caller uses; and, as an instance, the
 * course search's Rx error fallback, which falls back as androidx.appcompat.graphics.drawable.d does.
 */
public final class D<T> implements Function<Throwable, ObservableSource<T>> {
    public D() {
    }

    /** An editor of the learn tab's default preferences. */
    public static SharedPreferences.Editor e(LearnFragmentNew fragment) {
        return fragment.getHomeViewModel().getDefaultPreferences().edit();
    }

    @Override
    public ObservableSource<T> apply(Throwable error) {
        return new androidx.appcompat.graphics.drawable.d<T>(0).apply(error);
    }
}
