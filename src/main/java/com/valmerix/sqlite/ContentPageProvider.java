/*
 * Serves three tables, offline_content, offline_discuss_list and offline_question_list, through
 * the content provider API under the authority com.valmerix.ncertcontent_page. Every call maps the
 * URI to a code with the shared uriMatcher, picks a table, and for item codes replaces the
 * caller's selection with a filter on a key column, _id, content_id, list_name or post_id, using
 * the URI's last segment verbatim as a string. Inserts return a URI ending in the inserted key so
 * the item codes can find the row again. Deletes and updates notify observers on the request URI
 * when rows change.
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

public class ContentPageProvider extends ContentProvider {

    /**
     * Created in onCreate and null before that; each method below fetches a readable or writable
     * database from it per call.
     */
    public ContentPageDbHelper dbHelper;

    /**
     * Static and shared across instances; the code it returns decides both the table and which key
     * column the last segment is compared to.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // 200-202: content pages, 400/402: discuss lists, 600/601: questions
    static {
        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "content_page_offline",
                200
        );

        // Matches any single segment after content_page_offline; the branches for 201 compare it
        // to content_id, so content_page_offline/ch-3 selects content_id "ch-3".
        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "content_page_offline" + "/*",
                201
        );

        // Registered for the same path as 201 with a digits-only pattern; its branches compare the
        // segment to _id instead of content_id.
        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "content_page_offline" + "/#",
                202
        );

        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "discuss_offline",
                400
        );

        // Selects a discuss list by its list_name, which the branches for 402 take as text from
        // the segment.
        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "discuss_offline" + "/*",
                402
        );

        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "questions_offline",
                600
        );

        // Matches any segment; the branches for 601 compare it to post_id as text, so
        // questions_offline/881 gives post_id=? with {"881"}.
        uriMatcher.addURI(
                "com.valmerix.ncertcontent_page",
                "questions_offline" + "/*",
                601
        );
    }


    @Override
    public final boolean onCreate() {
        Log.e("appstart", " ContentPageDbHelper");
        // Only the context is passed to this helper, unlike the file name and number passed in the
        // other two providers.
        dbHelper = new ContentPageDbHelper(getContext());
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
            case 200 : {
                cursor = db.query(
                        "offline_content",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // getLastPathSegment returns the segment as a string, so no numeric parse happens
            // here; the caller's selection and args are dropped in favour of the _id filter.
            case 202 : {
                selection = "_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                cursor = db.query(
                        "offline_content",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Looks up by content_id rather than row id; the segment goes into a bound argument,
            // not into the SQL text, so any characters it holds are compared literally.
            case 201 : {
                selection = "content_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                cursor = db.query(
                        "offline_content",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Collection branch: the caller's selection is used unchanged, and a null selection
            // returns every discuss list.
            case 400 : {
                cursor = db.query(
                        "offline_discuss_list",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // Filters discuss lists by list_name, overriding whatever selection the caller
            // supplied.
            case 402 : {
                selection = "list_name=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                cursor = db.query(
                        "offline_discuss_list",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 600 : {
                cursor = db.query(
                        "offline_question_list",
                        projection,
                        selection,
                        selectArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            case 601 : {
                selection = "post_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                cursor = db.query(
                        "offline_question_list",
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
        // Registers the cursor on the exact URI queried, so a cursor over questions_offline learns
        // of deletes and updates made through that URI, but of no inserts.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * Maps collection codes to vnd.android.cursor.dir types and item codes to
     * vnd.android.cursor.item types; 201 and 202 return the same item type because both address
     * content_page_offline rows. Unknown URIs throw IllegalStateException.
     */
    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case 200:
                return "vnd.android.cursor.dir/com.valmerix.ncertcontent_page/content_page_offline";
            case 201:
                return "vnd.android.cursor.item/com.valmerix.ncertcontent_page/content_page_offline";
            case 202:
                return "vnd.android.cursor.item/com.valmerix.ncertcontent_page/content_page_offline";
            case 400:
                return "vnd.android.cursor.dir/com.valmerix.ncertcontent_page/discuss_offline";
            case 402:
                return "vnd.android.cursor.item/com.valmerix.ncertcontent_page/discuss_offline";
            case 600:
                return "vnd.android.cursor.dir/com.valmerix.ncertcontent_page/questions_offline";
            case 601:
                return "vnd.android.cursor.item/com.valmerix.ncertcontent_page/questions_offline";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    /**
     * Accepts only 200, 400 and 600, each requiring two non-null string columns: content_id and
     * content_page_data, list_name and list_data, or post_id and post_data. The returned URI ends
     * in the key from values rather than the row id, so inserting content_id ch-3 through
     * content_page_offline returns content_page_offline/ch-3.
     */
    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        final int code = uriMatcher.match(uri);
        // Fetched before the code is checked, so an unsupported URI still obtains a writable
        // database before throwing.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final long id;

        switch (code) {
            case 200 : {
                Log.e("deeplink"+code,"_____");
                // getAsString yields null for a missing key as well as for a null value, so both
                // are rejected; any other columns pass through to SQLite unchecked.
                if (values.getAsString("content_id") == null) {
                    throw new IllegalArgumentException("Content requires a content id");
                }
                if (values.getAsString("content_page_data") == null) {
                    throw new IllegalArgumentException("Content requires data");
                }

                id = db.insert(
                        "offline_content",
                        null,
                        values
                );
                break;
            }
            case 400 : {
                if (values.getAsString("list_name") == null) {
                    throw new IllegalArgumentException("Content requires a guid");
                }
                if (values.getAsString("list_data") == null) {
                    throw new IllegalArgumentException("Content requires this field");
                }

                id = db.insert(
                        "offline_discuss_list",
                        null,
                        values
                );
                break;
            }
            case 600 : {
                if (values.getAsString("post_id") == null) {
                    throw new IllegalArgumentException("Question requires a post id.");
                }
                if (values.getAsString("post_data") == null) {
                    throw new IllegalArgumentException("Question requires post data");
                }

                id = db.insert(
                        "offline_question_list",
                        null,
                        values
                );
                break;
            }
            // Item URIs such as discuss_offline/main land here too, so inserts must target a
            // collection path.
            default: {
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
            }
        }
        // SQLiteDatabase.insert reports failure with -1 rather than throwing; the caller gets null
        // and no notification is sent.
        if (id == -1L) {
            Log.e("ContentPageProvider", "Failed to insert row for " + uri);
            return null;
        }

        // question inserts do not notify observers
        if(code != 600){
            getContext().getContentResolver().notifyChange(uri, null);
        }

        // The appended segment is the key the item URIs select by.
        if (code == 200) return Uri.withAppendedPath(uri, values.getAsString("content_id"));
        if (code == 400) return Uri.withAppendedPath(uri, values.getAsString("list_name"));
        if (code == 600) return Uri.withAppendedPath(uri, values.getAsString("post_id"));
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Removes rows from the table chosen by the code and returns the count. Collection codes
     * forward the caller's selection, where null removes every row; item codes filter on _id,
     * content_id, list_name or post_id taken from the last segment.
     */
    @Override
    public final int delete( @NonNull Uri uri,  @Nullable String selection,
                       @Nullable String[] selectArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int count;
        switch (uriMatcher.match(uri)) {
            case 200 : {
                count = db.delete(
                        "offline_content",
                        selection,
                        selectArgs
                );
                break;
            }
            case 202 : {
                selection = "_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = db.delete(
                        "offline_content",
                        selection,
                        selectArgs
                );

                break;
            }
            // Deletes by content_id, so every row sharing that content_id is removed, not just
            // one.
            case 201 : {

                selection = "content_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = db.delete(
                        "offline_content",
                        selection,
                        selectArgs
                );

                break;
            }
            case 400 : {
                count = db.delete(
                        "offline_discuss_list",
                        selection,
                        selectArgs
                );
                break;
            }
            // Removes every discuss list whose list_name equals the segment, ignoring the caller's
            // selection.
            case 402 : {
                selection = "list_name=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = db.delete(
                        "offline_discuss_list",
                        selection,
                        selectArgs
                );
                break;
            }
            case 600 : {
                count = db.delete(
                        "offline_question_list",
                        selection,
                        selectArgs
                );
                break;
            }
            case 601 : {
                selection = "post_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = db.delete(
                        "offline_question_list",
                        selection,
                        selectArgs
                );
                break;
            }
            default : throw new IllegalArgumentException("Deletion is not supported for "+ uri);
        }
        // No notification when nothing matched, so a no-op delete causes no observer to reload.
        if (count != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Chooses the helper for the table and, for item codes, replaces selection and args before the
     * call; the helpers validate, write and notify, and this method returns their count unchanged.
     */
    @Override
    public final int update( @NonNull Uri uri, @Nullable ContentValues values,
                       @Nullable String selection, @Nullable String[] selectArgs) {

        final int count;
        switch (uriMatcher.match(uri)) {
            case 200 : {
                count = updateContent(uri, values, selection, selectArgs);
                break;
            }
            case 202 : {
                selection = "_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = updateContent(uri, values, selection, selectArgs);
                break;
            }
            // An update through content_page_offline/<key> touches all rows with that content_id;
            // if values also changes content_id, the notification still goes out on the URI with
            // the old key.
            case 201 : {
                selection = "content_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = updateContent(uri, values, selection, selectArgs);
                break;
            }
            case 400 : {
                count = updateDiscussList(uri, values, selection, selectArgs);
                break;
            }
            case 402 : {
                selection = "list_name=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = updateDiscussList(uri, values, selection, selectArgs);
                break;
            }
            case 600 : {
                count = updateQuestionList(uri, values, selection, selectArgs);
                break;
            }
            case 601 : {
                selection = "post_id=?";
                selectArgs = new String[] {uri.getLastPathSegment()};

                count = updateQuestionList(uri, values, selection, selectArgs);
                break;
            }
            default :
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
        return count;
    }

    /**
     * Rejects an explicit null for content_id or content_page_data while letting absent keys
     * through, so other columns can be updated alone. Empty values return 0 before the database is
     * fetched, because SQLiteDatabase.update throws on empty values. Notifies on the passed URI
     * only when rows changed.
     */
    public final int updateContent(@NonNull Uri uri, @Nullable ContentValues values,
                                  @Nullable String selection, @Nullable String[] selectArgs) {
        if (values.containsKey("content_id")) {
            String string = values.getAsString("content_id");
            if (string == null) {
              throw new IllegalArgumentException("Content requires a guid");
            }
        }
        if (values.containsKey("content_page_data")) {
            String string = values.getAsString("content_page_data");
            if (string == null) {
                throw new IllegalArgumentException("Content requires this field");
            }
        }
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "offline_content",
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
     * Same sequence for offline_discuss_list, guarding list_name and list_data against an explicit
     * null.
     */
    public final int updateDiscussList(@NonNull Uri uri, @Nullable ContentValues values,
                           @Nullable String selection, @Nullable String[] selectArgs) {
        if (values.containsKey("list_name")) {
            String string = values.getAsString("list_name");
            if (string == null) {
                throw new IllegalArgumentException("list requires a name");
            }
        }
        if (values.containsKey("list_data")) {
            String string = values.getAsString("list_data");
            if (string == null) {
                throw new IllegalArgumentException("list requires data");
            }
        }
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "offline_discuss_list",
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
     * Same sequence for offline_question_list, guarding post_id and post_data. It also checks
     * getContext() before notifying, so when that returns null the count is still returned and the
     * notification is skipped.
     */
    public final int updateQuestionList(@NonNull Uri uri, @Nullable ContentValues values,
                                  @Nullable String selection, @Nullable String[] selectArgs) {

        if (values.containsKey("post_id")) {
            String string = values.getAsString("post_id");
            if (string == null) {
                throw new IllegalArgumentException("question requires a post id");
            }
        }
        if (values.containsKey("post_data")) {
            String string = values.getAsString("post_data");
            if (string == null) {
                throw new IllegalArgumentException("question requires post data");
            }
        }
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(
                "offline_question_list",
                values,
                selection,
                selectArgs
        );
        if (count != 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
