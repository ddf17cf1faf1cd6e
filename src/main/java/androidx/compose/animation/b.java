package androidx.compose.animation;

import android.widget.TextView;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.UserCacheManager;

/** The app's request-builder helper, under the short name its callers use. */
public final class b {
    private b() {
    }

    /** Adds the cached user's token under name to builder, then builds the params of target. */
    public static CommonParams g(UserCacheManager manager, CommonParams.Builder builder, String name,
            CommonParams.Builder target) {
        builder.add(manager.getToken(), name);
        return new CommonParams(target);
    }

    /** Shows format, filled with the first count of args, in view. */
    public static void m(Object[] args, int count, String format, TextView view) {
        view.setText(String.format(format, java.util.Arrays.copyOf(args, count)));
    }
}
