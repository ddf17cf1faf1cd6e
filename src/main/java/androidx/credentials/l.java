package androidx.credentials;

import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.fragment.ExploreCourseFragment;
import com.valmerix.fragment.K4;

/** The app's pick of a sub-category on the explore screen, under the short name its caller uses: its courses load. */
public final class l implements CategoryClickCallback {
    private final ExploreCourseFragment fragment;

    public l(ExploreCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryClick(String id, int position, String catName, String wType) {
        fragment.selectedCategoryName = catName;
        K4.loadCourses(fragment, id);
    }
}
