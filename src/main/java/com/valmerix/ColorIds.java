package com.valmerix;

/** The app's colour ids under the names the code uses. */
public final class ColorIds {
    public static final int white_black = R.color.white_black;
    public static final int white_white = R.color.white_white;
    public static final int white_blue = R.color.white_blue;
    public static final int gray_new = R.color.gray_new;

    public static final int white_only = R.color.white_only;

    private ColorIds() {
    }
}
