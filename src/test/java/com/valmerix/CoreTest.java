/*
 * Robolectric tests that build HomeActivity and drive its UI the way a user would: the back-press
 * exit popup, the share sheet, the exam countdown set from the Learn tab's banner, and
 * notifications whose links open in the browser or show as plain text. Each test first calls
 * ServerRule.server() and ServerRule.signIn("101") before building any activity, and the @After
 * method calls ServerRule.finish() once the test ends. Results are read through Robolectric
 * shadows: the latest dialog, the latest toast and the queue of started intents.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.Course.LoadUrlActivity;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.fragment.LearnFragmentNew;
import com.valmerix.server.StubServer;

import com.valmerix.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The shared dispatchers' jobs, each from the button that the app wires to its branch. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Runs after every test, so each test must call ServerRule.server() again before it builds a
     * screen.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    @Test
    public void quitFromTheChecklistExitPopupClosesHome() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The back press goes through the dispatcher, so it reaches whatever callback home
        // registered. Idling the main looper afterwards runs any posted work so the popup is
        // showing before it is read.
        home.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(home.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnQuit).performClick();
        assertTrue(!popup.isShowing());
        // One tap on quit must both dismiss the popup and finish home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareTheAppFromHomeOffersTheStoreLink() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup screens = home.findViewById(R.id.screens);
        // Every child of the screens container is cast to Button and matched by its visible label,
        // so a child that is not a Button would throw here.
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (((Button) screens.getChildAt(i)).getText().toString().equals("Share the app")) {
                screens.getChildAt(i).performClick();
            }
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnShare).performClick();
        assertTrue(!sheet.isShowing());
        // The first started intent is the chooser, and the ACTION_SEND intent it offers travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.valmerix&referrer=share1"));
    }

    /**
     * The fixed 360x640dp screen keeps the banner's button below home's content, which is why the
     * test scrolls to it before tapping.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anExamCountdownIsSetFromTheLearnTabsBanner() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LearnFragmentNew learn = (LearnFragmentNew) home.getSupportFragmentManager().findFragmentById(R.id.homeTab);
        // The enrolled category name arrives asynchronously, and the expected countdown text below
        // is built from it.
        ServerRule.await("exam name", () -> learn.getViewModel().catNameEnrolled != null);
        // Below home's buttons on a phone: scrolled to and tapped where it shows.
        View set = learn.getBinding().btnSetCountdown;
        // With immediate set to true, the scrolling parent jumps at once, so the button's window
        // position can be read right after.
        set.requestRectangleOnScreen(new Rect(0, 0, set.getWidth(), set.getHeight()), true);
        int[] at = new int[2];
        set.getLocationInWindow(at);
        View window = home.getWindow().getDecorView();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the button's centre go through the decor view, so the tap only
            // lands if the button is really on screen and on top. For example, at = (16, 700) and
            // a width of 328 give x = 16 + 164 = 180.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + set.getWidth() / 2f, at[1] + set.getHeight() / 2f, 0));
        }
        shadowOf(home.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Thirty days ahead is what yields "30 days" in the banner text; DatePicker months are
        // zero-based, hence getMonthValue() - 1.
        LocalDate exam = LocalDate.now().plusDays(30);
        ((DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(exam.getYear(), exam.getMonthValue() - 1, exam.getDayOfMonth());
        sheet.findViewById(R.id.btnSave).performClick();
        assertEquals("Countdown set! Your exam date has been saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
        // After saving, the prompt banner is gone and the countdown text takes its place.
        assertEquals(View.GONE, learn.getBinding().layoutExamBanner.getVisibility());
        assertEquals("30 days to your " + learn.getViewModel().catNameEnrolled + " exam",
                learn.getBinding().tvExamCountdown.getText().toString());
    }

    @Test
    public void aNotificationsOutsideLinkOpensInTheBrowserAndPlainTextIsShown() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // The first link carries a scheme and the second does not; the two cases must end
        // differently.
        String[] links = {"https://valmerix.example/blog/exam-tips", "valmerix.example/exam-tips"};
        for (int i = 0; i < links.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("userId", 101);
            n.addProperty("title", "Exam tips " + i);
            n.addProperty("description", "Read before your exam");
            n.addProperty("link", links[i]);
            // The day digit is 9 - i, so the first link's notification is one day newer than the
            // second's. The clicks below expect rows 0 and 1 to hold links 0 and 1 in that order.
            n.addProperty("receivedDateTime", "2026-12-2" + (9 - i) + " 08:00");
            n.addProperty("read", false);
            server.state.getAsJsonArray("notifications").add(n);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnNotifications).performClick();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        // The test waits for six list items, the two notifications added here among them.
        ServerRule.await("notifications", () -> list.getAdapter().getItemCount() == 6);
        // A RecyclerView creates no child views until it is measured and laid out; without this
        // step getChildAt would return null. A 720x2000 px layout leaves room for the rows being
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < links.length; i++) {
            list.getChildAt(i).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            LoadUrlActivity page = Robolectric.buildActivity(LoadUrlActivity.class, open).setup().get();
            page.findViewById(R.id.tvUrl).performClick();
            // The link with a scheme is handed to an ACTION_VIEW intent carrying the same URL. The
            // link without one starts nothing, and its text is shown as a toast instead.
            if (i == 0) {
                Intent browser = shadowOf(page).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals(links[0], browser.getDataString());
            } else {
                assertEquals(null, shadowOf(page).getNextStartedActivity());
                assertEquals(links[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
