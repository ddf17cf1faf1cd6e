package com.valmerix.util;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** The app's navigation lookup. */
public final class NavControllerHelper {
    private NavControllerHelper() {
    }

    /** The navigation controller of the host that holds this fragment. */
    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
