package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Content provider for the streak database
 */
public class StreakProvider extends ContentProvider {

    /**
     * Match codes returned by uriMatcher: STREAKS addresses the whole table, and STREAK_FOR_DATE
     * addresses one date given as the last path segment.
     */
    private static final int STREAKS = 100;
    private static final int STREAK_FOR_DATE = 101;
    private static final String TAG = "StreakProvider";
    /**
     * Public and static, so one matcher with the same authority and paths serves every instance
     * and other code.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.valmerix.ncert_streak_data", "daily_streaks", STREAKS);
        // "*" matches exactly one segment, so "daily_streaks/<date>" resolves to STREAK_FOR_DATE.
        // Deeper paths match nothing and are rejected by every operation.
        uriMatcher.addURI("com.valmerix.ncert_streak_data", "daily_streaks/*", STREAK_FOR_DATE);
    }

    public StreakDbHelper dbHelper;

    /**
     * Returns an item type for a single date and a dir type for the table. Any other URI throws
     * instead of returning null.
     */
    @Override
    public final String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        switch(match) {
            case STREAK_FOR_DATE:
                return "vnd.android.cursor.item/com.valmerix.ncert_streak_data/daily_streaks";
            case STREAKS:
                return "vnd.android.cursor.dir/com.valmerix.ncert_streak_data/daily_streaks";
        }
        throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
    }

    /**
     * Updates streak rows; a date or duration that is passed must not be null
     */
    public final int updateRows(Uri uri, ContentValues values, String where, String[] whereArgs) {
        // If new streak date is being updated, make sure it isn't null
        if(values.containsKey("date")) {
            // containsKey is checked first, so a caller may leave out date or duration entirely.
            // Only a column passed explicitly as null is rejected.
            String date = values.getAsString("date");
            if(date == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }
        // If value is passed to update streak duration, make sure it isn't passed as null
        if(values.containsKey("duration")) {
            Long duration = values.getAsLong("duration");
            if(duration == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }
        // Avoid making unnecessary calls if there's no values to update
        if(values.size() == 0) return 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The where clause comes straight from the caller. A null where updates every row of
        // user_streaks.
        int rowsUpdated = db.update("user_streaks", values, where, whereArgs);
        // Observers are notified only when a row actually changed, so an update that matches
        // nothing triggers no refresh.
        if(rowsUpdated != 0) {
            // Notify observers of the changes (refresh them)
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table is named user_streaks even though the URI path is daily_streaks.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c;
        int match = uriMatcher.match(uri);
        switch (match) {
            case STREAKS:
                c = db.query("user_streaks", projection, selection, selectionArgs, null, null, sortOrder);
                break; // Query all the streaks
            case STREAK_FOR_DATE:
                // Get the date from the URI
                String date = uri.getLastPathSegment();
                // For a date URI the caller's selection and selectionArgs are ignored. The date is
                // bound as an argument, so its characters are matched literally rather than read
                // as SQL.
                c = db.query("user_streaks", projection, "date=?", new String[] {date}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Set the notification URI, i.e., whenever the URI permitted for that table updates, notify the cursor
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        // Only the table URI accepts inserts. The returned URI is built by appending the new row's
        // date to it.
        if(match != STREAKS) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        // For a new streak: date is definitely required
        String date = values.getAsString("date");
        if(date == null)
            throw new IllegalArgumentException("Streaks require a date");
        Long duration = values.getAsLong("duration");
        if(duration == null)
            throw new IllegalArgumentException("Streaks require a duration in seconds");

        // Streak count and longest streak must also be passed for an insert query
        Integer streakCount = values.getAsInteger("streak_count");
        if(streakCount == null) {
            throw new IllegalArgumentException("Insert query requires a streak count");
        }
        Integer longestStreak = values.getAsInteger("longest_streak");
        if(longestStreak == null) {
            throw new IllegalArgumentException("Insert query requires longest streak count as well");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All four columns were checked above. Any other keys in values are passed through to the
        // insert unchanged.
        long id = db.insert("user_streaks", null, values);
        // SQLiteDatabase.insert reports failure as -1. In that case nothing is notified and null
        // is returned.
        if(id == -1) {
            Log.e(TAG, "Failed to insert row for " + uri);
            return null;
        }
        // Notify the streak observers about the changed data
        Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
        return uri.buildUpon().appendPath(date).build();
    }

    @Override
    public final boolean onCreate() {
        // Every operation uses this one helper, built with the file name daily_streaks.db and
        // version 6. It stays null until onCreate runs.
        dbHelper = new StreakDbHelper(getContext(), "daily_streaks.db", null, 6);
        return true;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        switch(match) {
            case STREAKS:
                return updateRows(uri, values, selection, selectionArgs);
            case STREAK_FOR_DATE:
                // Set the selection and selection args to whatever's there in the uri
                String dateString = uri.getLastPathSegment();
                // The date in the URI replaces any caller selection, so only rows with exactly
                // that date are updated.
                return updateRows(uri, values, "date=?", new String[]{dateString});
        }
        throw new IllegalArgumentException("Update is not supported for " + uri);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted;
        int match = uriMatcher.match(uri);
        switch(match) {
            case STREAKS:
                // A null selection deletes every row of the table.
                rowsDeleted = db.delete("user_streaks", selection, selectionArgs);
                break;
            case STREAK_FOR_DATE:
                String date = uri.getLastPathSegment();
                rowsDeleted = db.delete("user_streaks", "date=?", new String[]{date});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Like update, this notifies observers only when at least one row was removed.
        if(rowsDeleted != 0) {
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }
}
