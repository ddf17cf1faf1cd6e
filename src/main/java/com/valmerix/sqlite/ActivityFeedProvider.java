/*
 * Exposes three tables of one SQLite database, offline_feed, offline_doc_video and
 * offline_question, through the Android content provider API under the authority
 * com.valmerix.ncertactivity_feed. Each entry point runs the URI through the shared static
 * uriMatcher, maps the code to a table, and for single-row codes replaces any caller selection
 * with an _id filter built from the URI's last segment. Queries register the returned cursor for
 * change notification on the requested URI. Successful inserts, and deletes or updates that change
 * at least one row, call notifyChange on that same URI so observers can reload. The helper in
 * dbHelper is created in onCreate, which the platform runs before any other callback.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFeedProvider extends ContentProvider {

    /**
     * Assigned in onCreate and used by every query and write, so it is null until then; each
     * method fetches a readable or writable database from it per call instead of keeping one here.
     */
    public ActivityFeedDbHelper dbHelper;

    /**
     * Static, so every instance shares it; the codes it returns drive every switch below, so a
     * newly registered path must also be handled in query, getType, delete and update, and in
     * insert if rows can be added to it. Unregistered URIs match UriMatcher.NO_MATCH and fall to
     * the default branches.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // 100/101: feed, 300/301: documents and videos, 500/501: questions (all rows / single row)
    static {
        // Each call registers a path under the same authority; the table named in the switch
        // branches differs from the path, so the path activity_feed_offline is served from the
        // table offline_feed.
        uriMatcher.addURI(
                "com.valmerix.ncertactivity_feed",
                "activity_feed_offline",
                100
        );

        uriMatcher.addURI(
                "com.valmerix.ncertactivity_feed",
                "activity_feed_offline" + "/*",
                101
        );

        uriMatcher.addURI(
                "com.valmerix.ncertactivity_feed",
                "timeline_doc_video",
                300
        );

        // The # pattern matches only digit segments, so timeline_doc_video/abc yields NO_MATCH and
        // reaches the default branches.
        uriMatcher.addURI(
                "com.valmerix.ncertactivity_feed",
                "timeline_doc_video" + "/#",
                301
        );

        uriMatcher.addURI(
                "com.valmerix.ncertactivity_feed",
                "timeline_question",
                500
        );

        uriMatcher.addURI(
                "com.valmerix.ncertactivity_feed",
                "timeline_question" + "/#",
                501
        );
    }


    @Override
    public final boolean onCreate() {
        Log.e("appstart", " ActivityFeedDbHelper");
        // Passes the file name saved_activity_feed.db, null and the number 3 to the helper;
        // afterwards only the helper's getReadableDatabase and getWritableDatabase are used.
        dbHelper = new ActivityFeedDbHelper(
                getContext(),
                "saved_activity_feed.db",
                null,
                3
        );
        // Returning true reports a successful start; nothing is read from the database here.
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectArgs,
                        @Nullable String sortOrder) {
        // Fetched before the URI is matched, so an unknown URI still obtains the database before
        // the default branch throws.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        final Cursor cursor;

        switch (uriMatcher.match(uri)) {
            case 100 : {
                cursor = db.query(
                        "offline_feed",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // The caller's selection and selectArgs are discarded for item URIs and the id is
            // taken from the URI: activity_feed_offline/15 gives selection _id=? with args {"15"}.
            // Projection and sortOrder still pass through unchanged.
            case 101 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                cursor = db.query(
                        "offline_feed",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Collection branch: the caller's selection, args and sort order go straight to
            // SQLite, and a null selection returns every row of offline_doc_video.
            case 300 : {
                cursor = db.query(
                        "offline_doc_video",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 301 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                cursor = db.query(
                        "offline_doc_video",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 500 : {
                cursor = db.query(
                        "offline_question",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 501 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                cursor = db.query(
                        "offline_question",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Unmatched URIs end here with IllegalArgumentException, so no cursor is returned and
            // no notification URI is set.
            default :
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Ties the cursor to the exact URI that was queried, so notifyChange calls made on that
        // URI by insert, delete or the update helpers reach whoever observes the cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Builds the MIME type from the code: vnd.android.cursor.dir for collection codes,
     * vnd.android.cursor.item for single-row codes, followed by the authority and path. Unlike the
     * other methods, an unknown URI throws IllegalStateException here.
     */
    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return "vnd.android.cursor.dir/com.valmerix.ncertactivity_feed/activity_feed_offline";
            case 101:
                return "vnd.android.cursor.item/com.valmerix.ncertactivity_feed/activity_feed_offline";
            case 300:
                return "vnd.android.cursor.dir/com.valmerix.ncertactivity_feed/timeline_doc_video";
            case 301:
                return "vnd.android.cursor.item/com.valmerix.ncertactivity_feed/timeline_doc_video";
            case 500:
                return "vnd.android.cursor.dir/com.valmerix.ncertactivity_feed/timeline_question";
            case 501:
                return "vnd.android.cursor.item/com.valmerix.ncertactivity_feed/timeline_question";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    /**
     * Accepts only the three collection codes, each requiring its data column as a non-null
     * string. The row id from SQLite is appended to the request URI: a new row 12 in
     * timeline_question returns timeline_question/12, which matches code 501 for later reads.
     */
    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        final int code = uriMatcher.match(uri);
        // Fetched before the code is checked, so an unsupported URI still obtains a writable
        // database before the default branch throws.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final long id;
        switch (code) {
            case 100 : {
                // getAsString returns null both for a missing key and for an explicit null value,
                // so either case is rejected before the table is touched; other columns in values
                // pass through unchecked.
                if (values.getAsString("feed_data") == null) {
                    throw new IllegalArgumentException("feed requires data");
                }

                id = db.insert(
                        "offline_feed",
                        null,
                        values
                );
                break;
            }
            case 300 : {
                if (values.getAsString("doc_video_data") == null) {
                    throw new IllegalArgumentException("timeline requires data");
                }

                id = db.insert(
                        "offline_doc_video",
                        null,
                        values
                );
                break;
            }
            case 500 : {
                if (values.getAsString("question_data") == null) {
                    throw new IllegalArgumentException("timeline requires data");
                }

                id = db.insert(
                        "offline_question",
                        null,
                        values
                );
                break;
            }
            // Item URIs such as activity_feed_offline/5 land here as well, so inserts must target
            // a collection path.
            default: {
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
            }
        }
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so this
        // branch logs, returns null and notifies no one.
        if (id == -1L) {
            Log.e("ActivityFeedProvider", "Failed to insert row for " + uri);
            return null;
        }

        // The notification goes out on the collection URI that was passed in, not on the new item
        // URI built below.
        getContext().getContentResolver().notifyChange(uri, null);

        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Deletes from the table chosen by the URI code and returns the number of rows removed.
     * Collection codes pass the caller's selection as is, and SQLite deletes every row when it is
     * null; item codes replace it with _id=? and the id from the URI.
     */
    @Override
    public final int delete( @NonNull Uri uri,  @Nullable String selection,
                       @Nullable String[] selectArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int count;
        switch (uriMatcher.match(uri)) {
            case 100 : {
                count = db.delete(
                        "offline_feed",
                        selection,
                        selectArgs
                );
                break;
            }
            case 101 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = db.delete(
                        "offline_feed",
                        selection,
                        selectArgs
                );

                break;
            }
            case 300 : {
                count = db.delete(
                        "offline_doc_video",
                        selection,
                        selectArgs
                );
                break;
            }
            case 301 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = db.delete(
                        "offline_doc_video",
                        selection,
                        selectArgs
                );
                break;
            }
            case 500 : {
                count = db.delete(
                        "offline_question",
                        selection,
                        selectArgs
                );
                break;
            }
            case 501 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = db.delete(
                        "offline_question",
                        selection,
                        selectArgs
                );
                break;
            }
            default : throw new IllegalArgumentException("Deletion is not supported for "+ uri);
        }
        // Observers are told only when at least one row was removed, so a delete that matched
        // nothing triggers no reload.
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Picks the per-table helper and, for item codes, overrides the selection first; the helper
     * does the validation, the write and the notification, so this method only passes its count
     * back.
     */
    @Override
    public final int update( @NonNull Uri uri, @Nullable ContentValues values,
                       @Nullable String selection, @Nullable String[] selectArgs) {

        final int count;
        switch (uriMatcher.match(uri)) {
            case 100 : {
                count = updateFeed(uri, values, selection, selectArgs);
                break;
            }
            // The helper receives the rewritten selection, so an update through
            // activity_feed_offline/3 touches only _id 3 whatever the caller's selection said.
            case 101 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = updateFeed(uri, values, selection, selectArgs);
                break;
            }
            case 300 : {
                count = updateDocVideo(uri, values, selection, selectArgs);
                break;
            }
            case 301 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = updateDocVideo(uri, values, selection, selectArgs);
                break;
            }
            case 500 : {
                count = updateQuestion(uri, values, selection, selectArgs);
                break;
            }
            case 501 : {
                selection = "_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = updateQuestion(uri, values, selection, selectArgs);
                break;
            }
            default :
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
        return count;
    }

    /**
     * Updates offline_feed rows that match the given selection. If feed_data is present it must be
     * a non-null string, but an absent key is allowed, so other columns can be updated on their
     * own. Notification goes out on the URI passed in by update, and only when rows changed.
     */
    public final int updateFeed(@NonNull Uri uri, @Nullable ContentValues values,
                                  @Nullable String selection, @Nullable String[] selectArgs) {
        if (values.containsKey("feed_data")) {
            String string = values.getAsString("feed_data");
            if (string == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }
        // Checked after validation and before the database call, because SQLiteDatabase.update
        // throws on empty values; an empty update therefore returns 0 without fetching the
        // writable database.
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "offline_feed",
                values,
                selection,
                selectArgs
        );
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Same sequence as updateFeed against offline_doc_video, with doc_video_data as the column
     * that may not be set to null.
     */
    public final int updateDocVideo(@NonNull Uri uri, @Nullable ContentValues values,
                           @Nullable String selection, @Nullable String[] selectArgs) {
        if (values.containsKey("doc_video_data")) {
            String string = values.getAsString("doc_video_data");
            if (string == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "offline_doc_video",
                values,
                selection,
                selectArgs
        );
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Same sequence against offline_question, guarding question_data against an explicit null.
     */
    public final int updateQuestion(@NonNull Uri uri, @Nullable ContentValues values,
                           @Nullable String selection, @Nullable String[] selectArgs) {
        if (values.containsKey("question_data")) {
            String string = values.getAsString("question_data");
            if (string == null) {
                throw new IllegalArgumentException("offline feed requires data");
            }
        }
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "offline_question",
                values,
                selection,
                selectArgs
        );
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
