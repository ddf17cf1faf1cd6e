package com.valmerix.util;

/** The app's text helper. */
public final class NumberTextHelper {
    private NumberTextHelper() {
    }

    /** prefix, the number, then suffix: "Day 3 out of 7". */
    public static String wrapNumber(int n, String prefix, String suffix) {
        return prefix + n + suffix;
    }
}
