package com.valmerix.constant;

/** Values shared across the app's screens. */
public final class AppConstants {
    /** How often the login screen's exit popup has been shown. */
    public static int exitPopupCount;
    /** The mobile network the device is on, sent with sign-ins. */
    public static String carrierName;
    public static String countryCode;
    /** The report reasons, in the order the report dialog lists them. */
    public static final String[] forumReportTypes = {"spam", "abusive", "irrelevant", "other"};
    /** The SIM's operator and the network's country, kept when feedback is sent. */
    public static String simOperatorName;
    public static String networkCountryIso;
    /** Why a user leaves the plans screen, as the exit popup offers it. */
    public static final String[] exitPopupOptions = {"The price is too high", "I need more time to decide",
            "I could not find my course", "Payment problem", "Other"};
    public static final String TAG = "ValmeRix";

    private AppConstants() {
    }
    /** The preference key of the courses the user saved for revision. */
    public static final String SAVED_COURSES = "SAVED_COURSES";
    public static final String CHANGE_CLASS_VISIT_COUNT = "change_class_visit_count";
    /** How many practice tests the user has created, as the server last counted them. */
    public static int dynamicTestCount;
}
