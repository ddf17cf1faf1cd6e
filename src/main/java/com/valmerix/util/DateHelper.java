package com.valmerix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates as the server sends them and the app stores them ("yyyy-MM-dd HH:mm:ss"), compared with
 * now and shown.
 */
public final class DateHelper {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateHelper() {
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /** Whole days from now to the date; negative when it is past. */
    public static long getDayDifference(String date) {
        long diff = parse(date).getTime() - System.currentTimeMillis();
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        return diff < 0 && TimeUnit.DAYS.toMillis(days) != diff ? days - 1 : days;
    }

    public static boolean isPast(String date) {
        return parse(date).getTime() < System.currentTimeMillis();
    }

    /** Whether the stored date is now in the past; a date that can't be read counts as passed. */
    public static boolean isDatePassed(String date) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(date).before(new Date());
        } catch (ParseException e) {
            return true;
        }
    }

    /** The date one day from now, in the stored form. */
    public static String oneDayFromNow() {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
    }

    /** The date as the screens show it, for example "20 Dec 2026, 10:00 AM". */
    public static String formatDate(String date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(parse(date));
    }
}
