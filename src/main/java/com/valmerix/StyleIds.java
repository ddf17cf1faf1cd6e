package com.valmerix;

/** The app's style ids under the names the code uses. */
public final class StyleIds {
    public static final int AppBottomSheetDialogTheme3 = R.style.AppBottomSheetDialogTheme3;
    public static final int AppBottomSheetDialogTheme2 = R.style.AppBottomSheetDialogTheme2;

    private StyleIds() {
    }
}
