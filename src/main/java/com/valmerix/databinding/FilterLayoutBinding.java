package com.valmerix.databinding;

import android.view.View;

/** View binding of filter_layout (the category filter chip). */
public final class FilterLayoutBinding {
    public final View rootView;

    private FilterLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FilterLayoutBinding bind(View view) {
        return new FilterLayoutBinding(view);
    }
}
