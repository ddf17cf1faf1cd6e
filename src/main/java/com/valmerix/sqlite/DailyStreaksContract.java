/*
 * Holds the streak table URI; its authority and "daily_streaks" path are the ones StreakProvider's
 * UriMatcher maps to its whole-table route.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Database contract class for the daily streaks table
 */
public final class DailyStreaksContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.valmerix.ncert_streak_data");

    public static final class DailyStreaksTable implements BaseColumns {

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(DailyStreaksContract.CONTENT_URI, "daily_streaks");
    }
}
