package androidx.fragment.app;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/**
 * The app's list-row answers, one case a screen, under the short name its callers use. Case 2 is
 * the created-courses screen's bundle list, whose list nothing fills, so no tap reaches it.
 */
public final class X implements ItemClickCallback {
    private final Object target;
    private final int action;

    public X(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View v) {
    }
}
