package com.valmerix;

/** The app's drawable ids under the names the code uses. */
public final class DrawableIds {
    public static final int ic_valmerix_80dp = R.drawable.ic_valmerix_80dp;

    private DrawableIds() {
    }
}
