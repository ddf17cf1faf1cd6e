/*
 * Robolectric tests that sign user 101 in against a StubServer, start HomeActivity and check what
 * its startup leaves behind: a refreshed cached user, course rows in the courses content provider,
 * and a feedback entry on the server for a course it does not know. Each test takes its server
 * from ServerRule and checks asynchronous results through ServerRule.await, and storedCourse reads
 * a stored course back by id.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;
import com.valmerix.sqlite.CoursesContract;
import com.valmerix.util.UserCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit runs this after every test, passed or failed, so ServerRule.finish is always reached.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    @Test
    public void homeRefreshesTheCachedUserByTokenLogin() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // Changes the server's record only after sign-in, so the await below passes only once the
        // cache holds this new name.
        server.userById("101").addProperty("fullName", "Asha V. Sharma");
        Robolectric.buildActivity(HomeActivity.class).setup();
        UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());
        ServerRule.await("user refreshed", () -> "Asha V. Sharma".equals(cache.getUserData().getFullName()));
        // The refresh must leave the cached token in place alongside the new profile.
        assertEquals("tk-asha-7f3c", cache.getToken());
    }

    /**
     * Appends the id to the table's content URI and returns the course_string column of the first
     * row, or null when the query finds no row; the cursor is closed by try-with-resources.
     */
    private static String storedCourse(String courseId) {
        Uri uri = Uri.withAppendedPath(CoursesContract.CoursesTable.CONTENT_URI, courseId);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("course_string")) : null;
        }
    }

    @Test
    public void homeKeepsTheUsersCoursesForOfflineUse() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Both ids must be present, so storing only the top-level course 11 without its sub-course
        // 12 keeps the condition false.
        ServerRule.await("course 11 and its sub-course 12 stored",
                () -> storedCourse("11") != null && storedCourse("12") != null);
        // The first argument is the failure message, so a failed check prints the stored string.
        assertTrue(storedCourse("11"), storedCourse("11").contains("Current Electricity"));
        assertTrue(storedCourse("12").contains("Wave Optics"));
        // server.received holds each request as a string; one must start with getAllCourseDetails
        // and name courseId=11.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getAllCourseDetails") && r.contains("courseId=11")));
    }

    @Test
    public void aCourseTheServerDoesNotKnowIsReportedNotStored() throws Exception {
        StubServer server = ServerRule.server();
        // Before sign-in, rewrites user 101's first course to id 99, so the app asks for details
        // of a course the server cannot supply.
        server.userById("101").getAsJsonArray("courses").get(0).getAsJsonObject().addProperty("courseId", "99");
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.await("error feedback", () -> server.state.getAsJsonArray("feedback").size() == 1);
        assertEquals("Course_AllDetails_Testing",
                server.state.getAsJsonArray("feedback").get(0).getAsJsonObject().get("screen_name").getAsString());
        // The failed lookup must leave no row for course 99.
        assertEquals(null, storedCourse("99"));
    }
}
