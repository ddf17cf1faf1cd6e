package androidx.compose.material3;

import android.content.SharedPreferences;

import com.valmerix.fragment.LearnFragmentNew;

/** The app's preference helper, under the short name its caller uses. */
public final class D {
    private D() {
    }

    /** An editor of the learn tab's default preferences. */
    public static SharedPreferences.Editor e(LearnFragmentNew fragment) {
        return fragment.getHomeViewModel().getDefaultPreferences().edit();
    }
}
