package com.valmerix;

/** The app's animation ids under the names the code uses. */
public final class Animations {
    public static final int anim_slide_out_right = R.anim.anim_slide_out_right;
    public static final int anim_slide_in_left = R.anim.anim_slide_in_left;
    public static final int fade_in = android.R.anim.fade_in;
    public static final int fade_out = android.R.anim.fade_out;
}
