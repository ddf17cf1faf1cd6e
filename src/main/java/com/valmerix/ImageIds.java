package com.valmerix;

/** The app's image ids under the names the code uses. */
public final class ImageIds {
    public static final int ic_infinity_newer = R.drawable.ic_infinity_newer;
    public static final int no_image_icon = R.drawable.no_image_icon;
    public static final int user_icon_placeholder = R.drawable.user_icon_placeholder;

    private ImageIds() {
    }
}
