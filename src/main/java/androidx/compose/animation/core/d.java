package androidx.compose.animation.core;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** The app's navigation lookup, under the short name its callers use. */
public final class d {
    private d() {
    }

    /** The navigation controller of the host that holds this fragment. */
    public static NavController F(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
