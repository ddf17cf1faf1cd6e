/*
 * Exposes one saved user-data string from shared preferences as a one-row, one-column cursor under
 * a single URI. onCreate opens the preferences that query later reads, so query depends on
 * onCreate having succeeded. Insert, delete and update change nothing and report null or 0.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Content provider exposing the saved user data
 */
public class UserDataProvider extends ContentProvider {

    /**
     * Set in onCreate; it stays null when the provider had no Context there.
     */
    public SharedPreferences prefs;
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The only route this provider answers.
     */
    private static final int USER_DATA = 101;
    static {
        uriMatcher.addURI("com.valmerix.ncert.userdata", "user_data", USER_DATA);
    }

    @Override
    public final String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        switch(match) {
            case USER_DATA:
                return "vnd.android.cursor.item/com.valmerix.ncert.userdata/user_data";
        }
        // Any URI other than the user_data path ends here.
        throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
    }

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // Returning false leaves prefs unset, so a later query would fail on it.
        if(context == null) return false;
        prefs = context.getSharedPreferences("com.valmerix.ncertuser_data", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        if(match != USER_DATA) {
            throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Find the single saved user data string
        String savedData = prefs.getString("prefs_user_data", "");
        // The projection, selection and sort order are ignored. The row holds the empty string
        // when nothing has been saved.
        MatrixCursor cursor = new MatrixCursor(new String[]{"data_saved"});
        cursor.addRow(new Object[]{savedData});
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Inserts are accepted but never stored, so callers always get null back.
        return null;
    }

    /**
     * Nothing is ever deleted; the count is always 0.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
