package com.valmerix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the app stores them in its preferences: yyyy-MM-dd HH:mm:ss. */
public final class DateHelper {
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateHelper() {
    }

    /** Whether the stored date is now in the past; a date that can't be read counts as passed. */
    public static boolean isDatePassed(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(date).before(new Date());
        } catch (ParseException e) {
            return true;
        }
    }

    /** The date one day from now, in the stored form. */
    public static String oneDayFromNow() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
    }
}
