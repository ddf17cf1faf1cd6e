package androidx.compose.ui.graphics.colorspace;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.LevelActivity;

/** The app's pull-to-refresh answers, one case a screen, under the short name its callers use. */
public final class n implements SwipeRefreshLayout.OnRefreshListener {
    private final Object target;
    private final int action;

    public n(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onRefresh() {
        if (action == 2) {
            ((LevelActivity) target).loadLevelData();
        }
    }
}
