package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;

/** Helpers on dates and app sharing. */
public final class DateUtil {
    private DateUtil() {
    }

    /** Shares the app's store link (marked with where the share began) with text, or the app's own line. */
    public static void shareApp(int source, Activity activity, FirebaseAnalytics analytics, String text) {
        Bundle event = new Bundle();
        event.putInt("source", source);
        analytics.logEvent("App_share", event);
        String link = activity.getString(R.string.valmerix_play_store) + "&referrer=share" + source;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                (TextUtils.isEmpty(text) ? activity.getString(R.string.great_things_are_shared) : text) + "\n" + link);
        activity.startActivity(Intent.createChooser(send, "Share using"));
    }

    /** Today's date, as a cached answer stores when it was fetched (yyyy-MM-dd). */
    public static String getCurrentDate() {
        return java.time.LocalDate.now().toString();
    }

    /** Whether a cache stored on date (as getCurrentDate gave it) is from an earlier day; an unreadable date is expired. */
    public static boolean isDateExpired(String date) {
        try {
            return java.time.LocalDate.parse(date).isBefore(java.time.LocalDate.now());
        } catch (java.time.format.DateTimeParseException e) {
            return true;
        }
    }

    /** The course search's name for isDateExpired. */
    public static boolean isExpired(String date) {
        return isDateExpired(date);
    }
}
