package com.valmerix.databinding;

import android.widget.EditText;

/** The plans' contact-us sheet: the problem the user describes. */
public final class InfinityBannerBinding {
    public final EditText etProblem;

    public InfinityBannerBinding(EditText etProblem) {
        this.etProblem = etProblem;
    }
}
