/*
 * Robolectric tests that follow notifications from delivery to tap and check what each path
 * records on a StubServer or in the app's caches. Local notifications are raised by calling
 * MyNotificationPublisher.onReceive directly, and their taps are replayed by building
 * OfflineNotificationReceiverActivity from the posted notification's saved intent; pushed taps go
 * through NotificationHandlerActivity, and signed-out taps through OfflineNotificationReceiver.
 * Robolectric only records the intents an activity or the application starts, so each test reads
 * them from a shadow and builds the next screen itself. Server effects are read from arrays in
 * server.state, usually through ServerRule.await, and ServerRule.finish runs after each test. Two
 * tests call AutoEnrollReceiver and PurchasedThroughCRMLinkReceiver the same way and check that
 * the cached user gains a course.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.NotificationHandlerActivity;
import com.valmerix.activity.OfflineNotificationReceiverActivity;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.service.OfflineNotificationReceiver;
import com.valmerix.service.PurchasedThroughCRMLinkReceiver;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.UserCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /**
     * Application context shared by the tests for intents, the content resolver, default
     * preferences and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next recorded start from the application's shadow; each call consumes one intent,
     * so consecutive calls step through the starts and return null once none remain.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeOpensTheUsersNotificationsAndCachesThem() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // a notification arrives, as its alarm delivers it
        new MyNotificationPublisher().onReceive(app, new Intent(app, MyNotificationPublisher.class)
                .putExtra("offlineNotificationTypeID", "3128").putExtra("title", "Test reminder"));
        // The publisher ran before home starts, so the list opened below is expected to hold this
        // local reminder first, followed by three other entries, four in all.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnNotifications).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Builds NotificationActivity from the intent home recorded, since the click alone does
        // not create it under Robolectric.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        ServerRule.await("notifications", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("Test reminder", screen.notifications.get(0).getTitle());
        assertEquals("New chapter added", screen.notifications.get(1).getTitle());
        assertEquals("What is LearnHub Infinity?", screen.notifications.get(2).getTitle());
        assertEquals("Asha, Welcome to LearnHub!", screen.notifications.get(3).getTitle());
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        assertEquals("Test reminder", ((TextView) list.getChildAt(0).findViewById(R.id.tvNotificationTitle)).getText().toString());
        // The fetched list is cached as a single row keyed notification_list in the offline
        // content provider; the await expects exactly one row there.
        Uri cached = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, "notification_list");
        ServerRule.await("cache", () -> {
            try (Cursor c = app.getContentResolver().query(cached, null, null, null, null)) {
                return c.getCount() == 1;
            }
        });
        // Opening the list must also set the read flag on the first server notification.
        ServerRule.await("marked read", () -> server.state.getAsJsonArray("notifications").get(0).getAsJsonObject().get("read").getAsBoolean());
        // the answer reaches the app after the server has changed its state
        ServerRule.await("read remembered", () -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("read_all_notifications", false));
    }

    @Test
    public void aServerErrorIsShownInThePlaceholder() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        // Replaces the cached user with one whose only field is the token stale; the test then
        // expects the text Invalid token in the placeholder and an empty list.
        new UserCacheManager(app).saveUserData(new com.google.gson.Gson().fromJson("{\"token\":\"stale\"}",
                com.valmerix.datamodels.UserData.class));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnNotifications).performClick();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView text = screen.findViewById(R.id.placeholderText);
        ServerRule.await("error", () -> "Invalid token".contentEquals(text.getText()));
        assertEquals(0, screen.notifications.size());
    }

    @Test
    public void aScheduledNotificationOpensItsLinkAndRecordsTheClick() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // With the static flag false, the tap path starts HomeActivity before the linked screen,
        // which the two nextStarted checks below rely on.
        MyApplication.isAppRunning = false;
        // The title and type id set here reappear in the click record the server stores, together
        // with the signed-in user id 101.
        Intent alarm = new Intent(app, MyNotificationPublisher.class)
                .putExtra("offlineNotificationTypeID", "3128").putExtra("offlineNotificationName", "OLN_AutoEnroll")
                .putExtra("title", "Your courses are ready").putExtra("desc", "Tap to start")
                .putExtra("link", "https://valmerix.example/notifications");
        new MyNotificationPublisher().onReceive(app, alarm);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your courses are ready", shadowOf(posted).getContentTitle().toString());
        // getSavedIntent unwraps the PendingIntent, so the test can check its target and replay
        // the tap with it.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(OfflineNotificationReceiverActivity.class.getName(), tap.getComponent().getClassName());

        // Building the activity from the saved intent replays the user's tap on the posted
        // notification.
        Robolectric.buildActivity(OfflineNotificationReceiverActivity.class, tap).setup();
        // home first, the linked screen over it (the latest start is read first)
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        ServerRule.await("click saved", () -> server.state.getAsJsonArray("notificationClicks").size() == 1);
        JsonObject click = server.state.getAsJsonArray("notificationClicks").get(0).getAsJsonObject();
        assertEquals("Your courses are ready", click.get("title").getAsString());
        assertEquals("3128", click.get("notificationType").getAsString());
        assertEquals("101", click.get("userId").getAsString());
    }

    @Test
    public void aSignedOutTapGoesToTheSplashWithTheLink() throws Exception {
        // No signIn here, so the receiver must send the tap to SplashScreenActivity and carry the
        // link as the intent's data URI.
        ServerRule.server();
        Intent tap = new Intent(app, OfflineNotificationReceiver.class)
                .putExtra("link", "https://valmerix.example/home").putExtra("title", "Hello");
        new OfflineNotificationReceiver().onReceive(app, tap);
        Intent next = nextStarted();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.parse("https://valmerix.example/home"), next.getData());
    }

    @Test
    public void aPushedNotificationTapIsRecordedAndOpensItsLink() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // Pushed notifications use other extra keys than local ones: NotificationTitle,
        // NotificationName and url; NotificationName is stored as notificationTypeName in the
        // click.
        Intent push = new Intent(app, NotificationHandlerActivity.class)
                .putExtra("NotificationTitle", "Live class at 6").putExtra("NotificationName", "LiveClass")
                .putExtra("url", "https://valmerix.example/notifications");
        NotificationHandlerActivity handler = Robolectric.buildActivity(NotificationHandlerActivity.class, push).setup().get();
        assertEquals(NotificationActivity.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        ServerRule.await("click saved", () -> server.state.getAsJsonArray("notificationClicks").size() == 1);
        assertEquals("LiveClass", server.state.getAsJsonArray("notificationClicks").get(0).getAsJsonObject()
                .get("notificationTypeName").getAsString());
        // The default is true, so the assertion passes only if the pushed tap stored
        // read_all_notifications as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("read_all_notifications", true));
    }

    @Test
    public void autoEnrolAddsTheCategorysCoursesToTheCachedUser() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // Passes category 7 and a token in the intent; afterwards both the cached user and the
        // server record must list two courses, the second with id 31.
        new AutoEnrollReceiver().onReceive(app, new Intent(app, AutoEnrollReceiver.class)
                .putExtra("catId", "7").putExtra("token", "tk-asha-7f3c"));
        UserCacheManager cache = new UserCacheManager(app);
        ServerRule.await("user refreshed", () -> cache.getUserData().getCourses().size() == 2);
        assertEquals(31L, (long) cache.getUserData().getCourses().get(1).getCourseId());
        assertEquals(2, server.userById("101").getAsJsonArray("courses").size());
    }

    @Test
    public void aPurchaseThroughALinkRefreshesTheCachedUser() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        JsonObject bought = new JsonObject();
        bought.addProperty("courseId", "21");
        bought.addProperty("courseName", "Chemistry for Class 12");
        // Adds course 21 to the server record before the broadcast, so the refreshed cache should
        // reach two courses; the receiver gets an empty intent.
        server.userById("101").getAsJsonArray("courses").add(bought);
        new PurchasedThroughCRMLinkReceiver().onReceive(app, new Intent());
        UserCacheManager cache = new UserCacheManager(app);
        ServerRule.await("user refreshed", () -> cache.getUserData().getCourses().size() == 2);
        assertNotNull(cache.getUserData().getToken());
    }

    @Test
    public void aNotificationWithoutALinkClosesItsScreen() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // This notification has no link extra; replaying its tap must still store a click and
        // leave the activity finishing.
        new MyNotificationPublisher().onReceive(app, new Intent(app, MyNotificationPublisher.class)
                .putExtra("offlineNotificationTypeID", "3129").putExtra("offlineNotificationName", "OLN_Reminder")
                .putExtra("title", "Time to study").putExtra("desc", "Your chapter is waiting"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        OfflineNotificationReceiverActivity screen = Robolectric.buildActivity(OfflineNotificationReceiverActivity.class, tap).setup().get();
        ServerRule.await("click saved", () -> server.state.getAsJsonArray("notificationClicks").size() == 1);
        assertTrue(screen.isFinishing());
    }
}
