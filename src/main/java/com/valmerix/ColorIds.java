package com.valmerix;

/** The app's colour ids under the names the code uses. */
public final class ColorIds {
    public static final int orange_new = R.color.orange_new;
    public static final int text_Blue = R.color.text_Blue;
    public static final int white_black = R.color.white_black;
    public static final int white_white = R.color.white_white;
    public static final int white_blue = R.color.white_blue;
    public static final int almost_black = R.color.almost_black;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int red = R.color.red;
    public static final int gray_new = R.color.gray_new;

    public static final int white_only = R.color.white_only;

    private ColorIds() {
    }
    public static final int pure_black = R.color.pure_black;
    public static final int dialog_white = R.color.dialog_white;
    public static final int black = R.color.black;
    public static final int black_90 = R.color.black_90;
    public static final int white = R.color.white;
    public static final int infinityColor1 = R.color.infinityColor1;
    public static final int infinityColor2 = R.color.infinityColor2;
    public static final int infinityColor3 = R.color.infinityColor3;
    public static final int course_card = R.color.course_card;
}
