/*
 * Tests the app's content providers through the application's ContentResolver under Robolectric.
 * Each test writes rows through a contract's table URI, then reads them back with single(), which
 * insists on exactly one matching row. Rows are addressed either by appending a key to the table
 * URI (a date, course id, content id, list name or post id) or by the URI that insert returns.
 * Rejected writes are expected to surface as IllegalArgumentException. ServerRule.finish() runs
 * after every test, matching the server and sign-in calls that some tests make.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.CoursesContract;
import com.valmerix.sqlite.DailyStreaksContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /**
     * JUnit builds a new instance for each test, so the resolver is taken from the Robolectric
     * application that belongs to the current test.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating key and value arguments, and stores every value as its String.valueOf
     * form. For example, values("duration", 1500) holds duration = "1500", which is why later
     * checks compare against strings. An odd count of arguments throws
     * ArrayIndexOutOfBoundsException on the last key, and a key that is not a String throws
     * ClassCastException.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return v;
    }

    /**
     * Queries the URI with no projection or selection and asserts that exactly one row comes back.
     * It returns the named column as a string. getColumnIndexOrThrow fails the test if that column
     * is absent, and try-with-resources closes the cursor.
     */
    private String single(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void streaksAreKeptPerDate() {
        Uri table = DailyStreaksContract.DailyStreaksTable.CONTENT_URI;
        // Two days are stored, so deleting one of them must leave a count of exactly one.
        resolver.insert(table, values("date", "2026-12-15", "duration", 600, "streak_count", 1, "longest_streak", 1));
        resolver.insert(table, values("date", "2026-12-16", "duration", 900, "streak_count", 2, "longest_streak", 2));
        Uri day = Uri.withAppendedPath(table, "2026-12-16");
        assertEquals("900", single(day, "duration"));
        // update returns the number of rows it changed; 1 shows that only the addressed date was
        // touched.
        assertEquals(1, resolver.update(day, values("duration", 1500), null, null));
        assertEquals("1500", single(day, "duration"));
        // Once the first day is deleted, only the second day's row remains in the whole table.
        assertEquals(1, resolver.delete(Uri.withAppendedPath(table, "2026-12-15"), null, null));
        try (Cursor all = resolver.query(table, null, null, null, null)) {
            assertEquals(1, all.getCount());
        }
    }

    @Test
    public void streakRulesRejectIncompleteRows() {
        Uri table = DailyStreaksContract.DailyStreaksTable.CONTENT_URI;
        // This row has no longest_streak, so the insert is expected to be refused.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(table, values("date", "2026-12-16", "duration", 60, "streak_count", 1)));
        // Nulling duration across the whole table is expected to be refused as well.
        ContentValues nullDuration = new ContentValues();
        nullDuration.putNull("duration");
        assertThrows(IllegalArgumentException.class, () -> resolver.update(table, nullDuration, null, null));
        // Inserting through a date-item URI, rather than the table URI, is expected to fail.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(Uri.withAppendedPath(table, "2026-12-16"), values("date", "x")));
    }

    @Test
    public void coursesAreFoundByCourseId() {
        Uri table = CoursesContract.CoursesTable.CONTENT_URI;
        // The course is keyed by course_id, so appending "15" to the table URI reaches this row.
        resolver.insert(table, values("course_id", "15", "course_string", "{\"name\":\"Physics\"}", "course_date", "2026-12-16"));
        assertEquals("{\"name\":\"Physics\"}", single(Uri.withAppendedPath(table, "15"), "course_string"));
        assertEquals(1, resolver.update(Uri.withAppendedPath(table, "15"), values("course_date", "2026-12-17"), null, null));
        assertEquals("2026-12-17", single(Uri.withAppendedPath(table, "15"), "course_date"));
        // A course row with no course_date is expected to be rejected.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(table, values("course_id", "16", "course_string", "{}")));
        assertEquals(1, resolver.delete(Uri.withAppendedPath(table, "15"), null, null));
    }

    @Test
    public void contentPagesDiscussListsAndQuestionsAreCachedByKey() {
        Uri pages = ContentPageContract.ContentPageOfflineContract.CONTENT_URI;
        Uri lists = ContentPageContract.DiscussOfflineContract.CONTENT_URI;
        Uri questions = ContentPageContract.QuestionsOfflineContract.CONTENT_URI;
        resolver.insert(pages, values("content_id", "doc-7", "content_page_data", "page"));
        resolver.insert(lists, values("list_name", "recent", "list_data", "[1,2]"));
        resolver.insert(questions, values("post_id", "p9", "post_data", "why?"));
        assertEquals("page", single(Uri.withAppendedPath(pages, "doc-7"), "content_page_data"));
        assertEquals("[1,2]", single(Uri.withAppendedPath(lists, "recent"), "list_data"));
        assertEquals("why?", single(Uri.withAppendedPath(questions, "p9"), "post_data"));
        // A discuss list with a name but no list_data is expected to be rejected.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(lists, values("list_name", "recent")));
    }

    @Test
    public void activityFeedRowsAreAddressedById() {
        Uri feed = ActivityFeedContract.ActivityFeedOfflineContract.CONTENT_URI;
        // A feed row has no natural key here, so the URI returned by insert is the only address
        // used for it.
        Uri row = resolver.insert(feed, values("feed_data", "[feed]"));
        resolver.insert(ActivityFeedContract.TimelineDocVideoContract.CONTENT_URI, values("doc_video_data", "[docs]"));
        resolver.insert(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, values("question_data", "[qs]"));
        assertEquals("[feed]", single(row, "feed_data"));
        assertEquals(1, resolver.update(row, values("feed_data", "[feed2]"), null, null));
        assertEquals("[feed2]", single(row, "feed_data"));
        // The timeline tables are read through their table URI; single() therefore also checks
        // that they hold one row.
        assertEquals("[docs]", single(ActivityFeedContract.TimelineDocVideoContract.CONTENT_URI, "doc_video_data"));
        assertEquals(1, resolver.delete(row, null, null));
    }

    @Test
    public void theSignedInUsersDataIsExportedReadOnly() throws Exception {
        // The user data can only be exported after a user is signed in against the stub server.
        ServerRule.server();
        ServerRule.signIn("101");
        Uri uri = Uri.parse("content://com.valmerix.ncert.userdata/user_data");
        // The exported row's data_saved column carries the signed-in user's JSON, including its
        // token.
        assertTrue(single(uri, "data_saved").contains("\"token\":\"tk-asha-7f3c\""));
        // The export is read-only, so insert is expected to return null and not a row URI.
        assertEquals(null, resolver.insert(uri, values("data_saved", "x")));
        assertTrue(resolver.getType(uri).startsWith("vnd.android.cursor.item"));
    }

    @Test
    public void theUriAnInsertReturnsFindsTheRowItInserted() {
        Uri course = resolver.insert(CoursesContract.CoursesTable.CONTENT_URI,
                values("course_id", "15", "course_string", "{\"name\":\"Physics\"}", "course_date", "2026-12-16"));
        assertEquals("{\"name\":\"Physics\"}", single(course, "course_string"));
        Uri streak = resolver.insert(DailyStreaksContract.DailyStreaksTable.CONTENT_URI,
                values("date", "2026-12-16", "duration", 900, "streak_count", 2, "longest_streak", 2));
        assertEquals("900", single(streak, "duration"));
        Uri page = resolver.insert(ContentPageContract.ContentPageOfflineContract.CONTENT_URI,
                values("content_id", "doc-7", "content_page_data", "page"));
        assertEquals("page", single(page, "content_page_data"));
        Uri list = resolver.insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, values("list_name", "recent", "list_data", "[1,2]"));
        assertEquals("[1,2]", single(list, "list_data"));
    }
}
