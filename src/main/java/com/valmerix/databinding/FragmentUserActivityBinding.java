package com.valmerix.databinding;

import android.view.View;
import android.widget.ProgressBar;

/** The views of a user's content page that its "load more" reads. */
public final class FragmentUserActivityBinding {
    public final View root;
    public final ProgressBar progressBar;

    public FragmentUserActivityBinding(View root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    public View getRoot() {
        return root;
    }
}
