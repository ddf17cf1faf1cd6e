package androidx.credentials.playservices;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;

/**
 * The app's list-row answers, one case a screen, under the short name its callers use. Case 4 is
 * the created-courses screen's "all courses" row, whose list nothing fills, so no tap reaches it.
 */
public final class e implements ItemClickCallback {
    private final Object target;
    private final int action;

    public e(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onItemClick(int position, View v) {
    }
}
