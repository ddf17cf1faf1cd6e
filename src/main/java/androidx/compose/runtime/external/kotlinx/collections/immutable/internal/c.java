package androidx.compose.runtime.external.kotlinx.collections.immutable.internal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The app's list helper, under the short name its callers use. */
public final class c {
    private c() {
    }

    /** Lays the list out in a line: 1 vertical, 0 horizontal. */
    public static void j(int orientation, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }
}
