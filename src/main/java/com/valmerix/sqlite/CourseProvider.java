/*
 * Stores course records in a single courses table and serves it through the content provider API
 * under the authority com.valmerix.ncert. The collection path courses reads, inserts, updates and
 * deletes with the caller's selection, while courses/<segment> parses the segment as a long and
 * filters on course_id. Inserts require course_id, course_string and course_date, and successful
 * writes notify observers on the same request URI that queries register their cursors against.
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

public class CourseProvider extends ContentProvider {

    /**
     * Built in onCreate; every other callback fetches its database from it per call, so it must
     * not be used before then.
     */
    public CourseDbHelper dbHelper;

    /**
     * Static and shared; codes 100 and 101 are the only ones the switches below accept.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // 100: all courses, 101: single course
    static {
        uriMatcher.addURI(
                "com.valmerix.ncert",
                "courses",
                100
        );

        uriMatcher.addURI(
                "com.valmerix.ncert",
                "courses" + "/*",
                101
        );
    }


    @Override
    public final boolean onCreate() {
        Log.e("appstart", " CourseDbHelper");
        // Passes the file name offline_courses.db, null and the number 4 to the helper.
        dbHelper = new CourseDbHelper(getContext(), "offline_courses.db", null, 4);
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectArgs,
                        @Nullable String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        final Cursor cursor;

        switch (uriMatcher.match(uri)) {
            case 100 : {
                cursor = db.query(
                        "courses",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Replaces any caller filter: courses/17 becomes course_id=? with {"17"}. The
            // comparison is against the course_id column, not the SQLite row id.
            case 101 : {
                selection = "course_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                 cursor = db.query(
                        "courses",
                         projection,
                         selection,
                         selectArgs,
                         null,
                         null,
                         sortOrder
                );
                break;
            }
            default :
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Registers the cursor on the queried URI so that notifyChange from the write methods on
        // that URI reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Returns the directory type for courses and the item type for courses/<segment>; anything
     * else throws IllegalStateException.
     */
    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 100:
                return "vnd.android.cursor.dir/com.valmerix.ncert/courses";
            case 101:
                return "vnd.android.cursor.item/com.valmerix.ncert/courses";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    /**
     * Only the collection URI is accepted, and the three required columns are checked as non-null
     * strings before the database is fetched. A -1 from SQLiteDatabase.insert means failure and
     * yields null without notification; on success the returned URI ends in the course_id from
     * values rather than the row id.
     */
    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        final int code = uriMatcher.match(uri);
        if (code != 100) {
            throw new IllegalArgumentException( "Insertion is not supported for " + uri);
        }
        // getAsString returns null for both a missing key and a null value, so either is rejected.
        if (values.getAsString("course_id") == null) {
            throw new IllegalArgumentException("Course requires a course id");
        }
        if (values.getAsString("course_string") == null) {
            throw new IllegalArgumentException("Course requires data string");
        }
        if (values.getAsString("course_date") == null) {
            throw new IllegalArgumentException("Course requires a date");
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert("courses", null, values);

        if (id == -1L) {
            Log.e("CourseProvider", "Failed to insert row for " + uri);
            return null;
        }

        getContext().getContentResolver().notifyChange(uri, null);

        // The appended segment is the course_id, which the item URIs select by.
        return Uri.withAppendedPath(uri, values.getAsString("course_id"));
    }

    /**
     * Deletes matching courses and returns the count; on courses a null selection clears the
     * table, and on courses/<n> only rows with course_id n go. Observers are notified only when at
     * least one row was removed.
     */
    @Override
    public final int delete( @NonNull Uri uri,  @Nullable String selection,
                       @Nullable String[] selectArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int count;
        switch (uriMatcher.match(uri)) {
            case 100 : {
                count = db.delete(
                        "courses",
                        selection,
                        selectArgs
                );
                break;
            }
            case 101 : {
                selection = "course_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = db.delete("courses",
                        selection,
                        selectArgs
                );

                break;
            }
            default : throw new IllegalArgumentException("Deletion is not supported for "+ uri);
        }
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Overrides the selection for item URIs, then leaves validation, the write and the
     * notification to updateCourse and returns its count.
     */
    @Override
    public final int update( @NonNull Uri uri, @Nullable ContentValues values,
                       @Nullable String selection, @Nullable String[] selectArgs) {

        final int count;
        switch (uriMatcher.match(uri)) {
            case 100 : {
                count = updateCourse(uri, values, selection, selectArgs);
                break;
            }
            case 101 : {
                selection ="course_id=?";
                selectArgs = new String[] {String.valueOf(ContentUris.parseId(uri))};

                count = updateCourse(uri, values, selection, selectArgs);
                break;
            }
            default :
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
        return count;
    }

    /**
     * Rejects explicit null values for course_id, course_string or course_date while allowing
     * those keys to be absent. Empty values return 0 before any database call, since
     * SQLiteDatabase.update throws on empty values. Notifies on the passed URI only when rows
     * changed.
     */
    public final int updateCourse(@NonNull Uri uri, @Nullable ContentValues values,
                             @Nullable String selection, @Nullable String[] selectArgs) {

        if (values.containsKey("course_id")) {
            String string = values.getAsString("course_id");
            if (string == null) {
                throw new IllegalArgumentException("Course requires a course id");
            }
        }
        if (values.containsKey("course_string")) {
            String string = values.getAsString("course_string");
            if (string == null) {
                throw new IllegalArgumentException("Course requires data string");
            }
        }
        if (values.containsKey("course_date")) {
            String string = values.getAsString("course_date");
            if (string == null) {
                throw new IllegalArgumentException("Course requires a date");
            }
        }
        if(values.size() == 0){
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "courses",
                values, selection,  selectArgs
        );

        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
