package androidx.compose.ui.graphics.colorspace;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.fragment.RecommendedTestClickListener;

/** The app's list taps, one case a screen, under the short name its callers use. */
public final class o implements ItemClickCallback {
    private final Object target;
    private final int action;

    public o(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /** Case 5: a popular test the documents hub kept, which opens. */
    @Override
    public void onItemClick(int position, View view) {
        if (action == 5) {
            RecommendedDocFragment fragment = (RecommendedDocFragment) target;
            RecommendedTestClickListener.openTest(fragment.requireActivity(), fragment.oldRecommendedTests.get(position), position);
        }
    }
}
