package com.valmerix.util;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/** The app's list setup helper. */
public final class RecyclerAnimatorHelper {
    private RecyclerAnimatorHelper() {
    }

    /** Gives the list the default row animations. */
    public static void setDefaultItemAnimator(RecyclerView list) {
        list.setItemAnimator(new DefaultItemAnimator());
    }
}
