package androidx.appcompat.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** The app's list setup helper, under the short name its callers use. */
public final class P {
    private P() {
    }

    /** Gives the list the default row animations. */
    public static void l(RecyclerView list) {
        list.setItemAnimator(new DefaultItemAnimator());
    }
}
