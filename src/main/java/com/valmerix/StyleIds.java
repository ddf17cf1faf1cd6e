package com.valmerix;

/** The app's style resources under the names the code uses. */
public final class StyleIds {
    public static final int AppBottomSheetDialogTheme2 = R.style.AppBottomSheetDialogTheme2;

    private StyleIds() {
    }
}
