package androidx.compose.ui.graphics.colorspace;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.activity.LevelActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.fragment.RecommendedTestClickListener;

/**
 * The app's pull-to-refresh answers and list taps, one case a screen, under the short name its
 * callers use.
 */
public final class n implements SwipeRefreshLayout.OnRefreshListener, ItemClickCallback {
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

    /** Case 5: a recommended test the documents hub kept, which opens. */
    @Override
    public void onItemClick(int position, View view) {
        if (action == 5) {
            RecommendedDocFragment fragment = (RecommendedDocFragment) target;
            RecommendedTestClickListener.openTest(fragment.requireActivity(), fragment.tests.get(position), position);
        }
    }
}
