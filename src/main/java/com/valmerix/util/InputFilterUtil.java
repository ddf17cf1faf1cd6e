package com.valmerix.util;

import android.text.InputFilter;

/** Input filters of the question fields. */
public final class InputFilterUtil {
    /** Keeps a question under the 500 characters the server accepts. */
    public static final InputFilter inputFilter = new InputFilter.LengthFilter(500);

    private InputFilterUtil() {
    }
}
