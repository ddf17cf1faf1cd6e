package androidx.compose.foundation.layout;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The app's view lookup helper, under the short name its callers use. */
public final class K {
    private K() {
    }

    /** The view with this id below root, or null. */
    public static <T extends View> T q(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
