package com.valmerix;

/** The app's drawable ids under the names the code uses. */
public final class DrawableIds {
    public static final int ic_mark_question = R.drawable.ic_mark_question;
    public static final int ic_mark_question_20dp = R.drawable.ic_mark_question_20dp;
    public static final int ic_bookmark = R.drawable.ic_bookmark;
    public static final int ic_arrow_up_gray = R.drawable.ic_keyboard_arrow_up;
    public static final int ic_valmerix_80dp = R.drawable.ic_valmerix_80dp;
    public static final int button_rounded_corner_blue_5dp = R.drawable.button_rounded_corner_blue_5dp;
    public static final int btn_common_rounded_corner_grey_4 = R.drawable.btn_common_rounded_corner_grey_4;
    public static final int btn_common_rounded_corner_blue_4 = R.drawable.btn_common_rounded_corner_blue_4;
    public static final int ic_bulb_success = R.drawable.ic_bulb_success;
    public static final int ic_bulb_failed_grey = R.drawable.ic_bulb_failed_grey;
    public static final int ic_bg_unlock = R.drawable.ic_bg_unlock;
    public static final int ic_folder = R.drawable.ic_folder;
    public static final int ic_keyboard_arrow_up = R.drawable.ic_keyboard_arrow_up;
    public static final int ic_keyboard_arrow_down = R.drawable.ic_keyboard_arrow_down;
    public static final int blue_border_whitecard = R.drawable.blue_border_whitecard;
    public static final int ic_keyboard_arrow_up_16dp = R.drawable.ic_keyboard_arrow_up_16dp;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;

    public static final int background_filled_number = R.drawable.background_filled_number;

    private DrawableIds() {
    }
    public static final int ic_close_black_24dp = R.drawable.ic_close_black_24dp;
    public static final int ic_search_black = R.drawable.ic_search_black;
    public static final int ic_lock_3 = R.drawable.ic_lock_3;
    public static final int ic_question = R.drawable.ic_question;
    public static final int ic_arrow_up_blue = R.drawable.ic_arrow_up_blue;
    public static final int ic_up_black_10dp = R.drawable.ic_up_black_10dp;
    public static final int ic_down_black_10dp = R.drawable.ic_down_black_10dp;
    public static final int ic_question_mark_black = R.drawable.ic_question_mark_black;
    public static final int add_exam_shadow = R.drawable.add_exam_shadow;
    public static final int gray_light_border_with_white_black_8dp = R.drawable.gray_light_border_with_white_black_8dp;
}
