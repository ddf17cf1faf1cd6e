/*
 * Robolectric tests of the streak sheet and the study history, both reached from home's list of
 * screen buttons. Study entries are appended to the stub server's "studyLog" array before sign-in,
 * and each screen is then checked once an await on its own data has passed. Lists are measured and
 * laid out by hand so their rows exist as child views to read or tap. Taps on the study history
 * lead on to its info dialog, its "view more" action, the search screen and the start-learning
 * path back to home.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.activity.SearchStudyAcivity;
import com.valmerix.activity.StudyActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.fragment.StreakDetailsBottomSheet;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StreakTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** Taps the button of that label in home's list of screens. */
    private static HomeActivity tapOnHome(String label) {
        // A fresh HomeActivity is built on each call, so every helper starts from a newly created
        // home screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup screens = home.findViewById(R.id.screens);
        // Every child of the screens container is cast to Button, so a child of any other type
        // throws ClassCastException; the first child whose label matches exactly is the one
        // tapped.
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (((Button) screens.getChildAt(i)).getText().toString().equals(label)) {
                screens.getChildAt(i).performClick();
                // Idling the main looper runs the work the click posted, such as a fragment
                // transaction, so the caller finds its result at once.
                shadowOf(home.getMainLooper()).idle();
                return home;
            }
        }
        // Reached only when no button carries the label, so a renamed button fails with its label
        // in the message.
        throw new AssertionError("no " + label + " on home");
    }

    private static StreakDetailsBottomSheet openStreakSheet() {
        HomeActivity home = tapOnHome("My streak");
        // The sheet is looked up under the tag "streak"; if nothing was added under that tag this
        // returns null, and the caller fails on first use.
        return (StreakDetailsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("streak");
    }

    private static StudyActivity openStudyHistory() {
        HomeActivity home = tapOnHome("Study Activity");
        // getNextStartedActivity pops the intent, so it can be read only once; the assertion fails
        // here if the tap started a different screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StudyActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so any extras home put on it reach
        // StudyActivity.
        return Robolectric.buildActivity(StudyActivity.class, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Appends one study entry for userId, dated daysAgo days back, with a fixed 10 minutes; the
     * tests call it before signIn so that the entries are already there when the screens load.
     */
    private static void study(StubServer server, int userId, int daysAgo, String kind, String title) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("daysAgo", daysAgo);
        entry.addProperty("kind", kind);
        entry.addProperty("title", title);
        entry.addProperty("minutes", 10);
        server.state.getAsJsonArray("studyLog").add(entry);
    }

    @Test
    public void streakSheetFromHomeShowsTheWeekAndTheStreaks() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        StreakDetailsBottomSheet sheet = openStreakSheet();
        // The condition covers the best streak, the learning time and learningDay, so none of the
        // assertions below can run before all three are shown.
        ServerRule.await("streaks shown", () -> sheet.binding.tvBestStreakValue.getText().toString().equals("3 Days")
                && sheet.binding.tvLearningTimeValue.getText().length() > 0 && sheet.learningDay > 0);
        // Asha studied today, yesterday and the day before: those of them in this week count
        int inThisWeek = Math.min(3, LocalDate.now().getDayOfWeek().getValue());
        // Worked example: on a Monday getValue() is 1, so min(3, 1) gives "Day 1 out of 7"; on a
        // Wednesday it gives 3, and from then to Sunday it stays at 3.
        assertEquals("Day " + inThisWeek + " out of 7", sheet.binding.challege.tvDayCount.getText().toString());
        assertEquals("4", sheet.binding.tvLearningDayValue.getText().toString());
        assertEquals("137 min", sheet.binding.tvLearningTimeValue.getText().toString());
        assertEquals("12 min studied today", sheet.binding.tvTodayMin.getText().toString());
        RecyclerView week = sheet.binding.rvAttendenceDays;
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) below
        // would return null.
        week.measure(0, 0);
        week.layout(0, 0, 700, 400);
        assertEquals(7, week.getAdapter().getItemCount());
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week, so the
        // first cell is expected to show that Monday's day of the month, written with no leading
        // zero.
        assertEquals(String.valueOf(monday.getDayOfMonth()), ((TextView) week.getChildAt(0)).getText().toString());
        sheet.binding.tvStreakContLearn.performClick();
        shadowOf(sheet.requireActivity().getMainLooper()).idle();
        // Either flag passes, because after the tap the sheet may still be in the middle of being
        // removed or may already be detached.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    @Test
    public void aStreakLastsWhileTodayIsNotStudiedYetAndBreaksOnAGap() throws Exception {
        StubServer server = ServerRule.server();
        // The entries leave day 3 empty as the gap, and none has daysAgo 0, which is why today
        // reads 0 minutes.
        study(server, 102, 1, "Doc", "Atoms notes");
        study(server, 102, 2, "Test", "Atoms quiz");
        study(server, 102, 4, "Doc", "Nuclei notes");
        study(server, 102, 5, "Doc", "Nuclei summary");
        study(server, 102, 6, "Video", "Radioactivity lecture");
        ServerRule.signIn("102");
        StreakDetailsBottomSheet sheet = openStreakSheet();
        ServerRule.await("streaks shown", () -> sheet.binding.tvBestStreakValue.getText().toString().equals("2 Days")
                && sheet.binding.tvTodayMin.getText().length() > 0);
        assertEquals("3", sheet.binding.tvLearningDayValue.getText().toString());
        assertEquals("0 min studied today", sheet.binding.tvTodayMin.getText().toString());
    }

    @Test
    public void studyHistoryFromHomeListsEachDayAndItsInfo() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        StudyActivity screen = openStudyHistory();
        ServerRule.await("days shown", () -> screen.adapter != null);
        RecyclerView list = screen.binding.rvStudyHistory;
        // The width is fixed at exactly 720 pixels and the height spec 0 is UNSPECIFIED; the
        // 4000-pixel layout then leaves room for all seven day rows to become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 4000);
        assertEquals(7, screen.studyItems.size());
        View today = list.getChildAt(0);
        // Locale.US keeps the English weekday and month names no matter what the JVM's default
        // locale is, and the pattern writes the day of the month with no leading zero.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, d MMM yyyy", Locale.US)),
                text(today, R.id.tvDayTitle));
        assertEquals("1 docs · 0 videos · 0 tests", text(today, R.id.tvDayCounts));
        assertEquals("Streak day 3", text(today, R.id.tvStreakDay));
        // Index 0 of the llDayContent container is the first content line of today's row.
        assertEquals("Doc: Current Electricity notes", ((TextView) ((ViewGroup) today.findViewById(R.id.llDayContent)).getChildAt(0)).getText());
        View yesterday = list.getChildAt(1);
        // Yesterday's subtitle reports 6 items while its counts add up to only 5, so one item is
        // held back until viewMoreAddsTheRestOfThatDay taps view more.
        assertEquals("6 items studied", text(yesterday, R.id.tvDaySubtitle));
        assertEquals("3 docs · 1 videos · 1 tests", text(yesterday, R.id.tvDayCounts));

        screen.binding.toolbar.infoButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The dialog is found through ShadowDialog, and its message is read from the platform's
        // android.R.id.message view.
        assertTrue(((TextView) info.findViewById(android.R.id.message)).getText().toString().startsWith("Every day you open"));
    }

    @Test
    public void anOpenedDocumentIsTodaysStudy() throws Exception {
        ServerRule.server();
        // No sign-in call comes first here; the document is opened through ContentTest's helpers,
        // and the test then waits until the view model holds the content details.
        DocViewerActivity doc = ContentTest.clickAndOpen(ContentTest.openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        ServerRule.await("document", () -> doc.mContVModel.getContentDetails().getValue() != null);
        StudyActivity screen = openStudyHistory();
        ServerRule.await("days shown", () -> screen.adapter != null);
        // Index 0 is today's row; the opened document is expected first in its content list, ahead
        // of the seed's earlier entry.
        assertEquals(2, screen.studyItems.get(0).getDocCount());
        assertEquals("Coulomb's law", screen.studyItems.get(0).getContentList().get(0).getTitle());
    }

    @Test
    public void aFinishedTestIsTodaysStudy() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestActivity test = TestsTest.takeTest("501");
        // Six children are three question blocks of two views each, a question text and its
        // RadioGroup, as choose in TestsTest reads them.
        ServerRule.await("questions", () -> ((ViewGroup) test.findViewById(R.id.llQuestions)).getChildCount() == 6);
        // The test is submitted with no option chosen, and the attempt still counts as one test
        // studied today.
        test.findViewById(R.id.tvSubmit).performClick();
        TestsTest.awaitStarted(test);
        StudyActivity screen = openStudyHistory();
        ServerRule.await("days shown", () -> screen.adapter != null);
        assertEquals(1, screen.studyItems.get(0).getTestCount());
    }

    @Test
    public void viewMoreAddsTheRestOfThatDay() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        StudyActivity screen = openStudyHistory();
        ServerRule.await("days shown", () -> screen.adapter != null);
        RecyclerView list = screen.binding.rvStudyHistory;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 4000);
        // Row 1 is yesterday, whose subtitle counted 6 items while only 5 were listed.
        list.getChildAt(1).findViewById(R.id.tvViewMore).performClick();
        ServerRule.await("the sixth item of yesterday", () -> screen.studyItems.get(1).getContentList().size() == 6);
        // A second layout rebinds the row after the adapter changed, so the text read below comes
        // from the new binding.
        list.layout(0, 0, 720, 4000);
        assertEquals("3 docs · 2 videos · 1 tests", text(list.getChildAt(1), R.id.tvDayCounts));
        // Once all six items are loaded the view-more link is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvViewMore).getVisibility());
    }

    @Test
    public void pastTwentyItemsSearchReplacesInfoAndFindsByTitle() throws Exception {
        StubServer server = ServerRule.server();
        // 11 items shown of the seed, and five more on each of two days: 21
        for (int i = 0; i < 10; i++) {
            // i % 2 alternates between days 3 and 4, so each of those days gets five of the ten
            // documents.
            study(server, 101, 3 + i % 2, "Doc", "Semiconductors part " + i);
        }
        ServerRule.signIn("101");
        StudyActivity screen = openStudyHistory();
        ServerRule.await("days shown", () -> screen.adapter != null);
        // With more than twenty items the toolbar shows search in place of the info button.
        assertEquals(View.VISIBLE, screen.binding.toolbar.ivSearch.getVisibility());
        assertEquals(View.GONE, screen.binding.toolbar.infoButton.getVisibility());
        screen.binding.toolbar.ivSearch.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        SearchStudyAcivity search = Robolectric.buildActivity(SearchStudyAcivity.class, next).setup().get();
        // The search layout is read by position under the content root: child 0 is the query field
        // and child 1 is the results text.
        ViewGroup root = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        EditText query = (EditText) root.getChildAt(0);
        query.setText("optics");
        // The search starts from the keyboard's search action, as it would from a soft keyboard,
        // and the test then waits for the results text.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView results = (TextView) root.getChildAt(1);
        ServerRule.await("results", () -> results.getText().length() > 0);
        assertTrue(results.getText().toString().contains("Video: Wave Optics lecture"));
        assertTrue(results.getText().toString().contains("Doc: Ray Optics summary"));
        // None of the added Semiconductors titles matches "optics", so the results must leave them
        // out.
        assertTrue(!results.getText().toString().contains("Semiconductors"));
    }

    @Test
    public void withNoStudyTheHistoryOffersToStartLearning() throws Exception {
        ServerRule.server();
        // User 102 gets no studyLog entries in this test, so the history comes back empty and the
        // empty-state layout is shown.
        ServerRule.signIn("102");
        StudyActivity screen = openStudyHistory();
        ServerRule.await("empty state", () -> screen.binding.lrNoSTUDY.getVisibility() == View.VISIBLE);
        screen.binding.tvStartLearning.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP has to be set on the home intent, and the default preference
        // "isfromstartlearning" has to be true.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("isfromstartlearning", false));
    }
}
