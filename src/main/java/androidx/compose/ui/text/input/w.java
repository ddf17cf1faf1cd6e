package androidx.compose.ui.text.input;

import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.fragment.SearchContentFragment;
import com.valmerix.util.ContentNavigator;

/** The content search's tap on an enrolled course, under the short name its caller uses: opens the course. */
public final class w implements ItemClickCallback {
    private final SearchContentFragment fragment;

    public w(SearchContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        ContentNavigator.openCourse(fragment.requireActivity(), fragment.getCourses().get(position).getCourseId());
    }
}
