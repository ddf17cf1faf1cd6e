package androidx.compose.runtime.collection;

import android.content.Intent;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.StudyPackage;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.payment.ui.PaymentBaseActivity;

/**
 * The app's tap on a study package of the course search (site 6), under the short name its caller
 * uses: the package's plans open.
 */
public final class e implements ItemClickCallback {
    private final SearchCourseFragment fragment;

    public e(SearchCourseFragment fragment, int site) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        StudyPackage item = fragment.studyPackages.get(position);
        fragment.startActivity(new Intent(fragment.requireActivity(), PaymentBaseActivity.class)
                .putExtra("catId", item.getCatId())
                .putExtra("catName", item.getCatName())
                .putExtra("bundleId", item.getBundleId())
                .putExtra("courseId", "0")
                .putExtra("source", "ValmeRix Pricing Search"));
    }
}
