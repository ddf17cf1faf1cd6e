package com.valmerix.adapter;

/** The onboarding pages' shared selection: the page picked last. */
public class OnBoardingAdapter {
    private static int selectedIndex;

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
