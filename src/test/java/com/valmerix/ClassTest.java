/*
 * Robolectric tests of the classes feature, run against a StubServer: creating and joining
 * classes, a class's three tabs, posting tests, documents and answers to a class, and a test's
 * leaderboard. Helpers open My classes from home, lay lists out so their rows exist, read row
 * titles and find the first RecyclerView inside a dialog. Each test seeds the server, signs a user
 * in, drives the screens by clicks, and checks views, toasts and the messages and classes recorded
 * in the server's state.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.activity.NotificationHandlerActivity;
import com.valmerix.fragment.ClassGroupFragment;
import com.valmerix.home.HomeActivity;
import com.valmerix.leaderboardgroupchat.ClassAttemptedTestsFragment;
import com.valmerix.leaderboardgroupchat.ClassEnrolledTestsFragment;
import com.valmerix.leaderboardgroupchat.ClassGroupActivity;
import com.valmerix.leaderboardgroupchat.ClassQuestionsAnsweredFragment;
import com.valmerix.leaderboardgroupchat.MyClassesActivity;
import com.valmerix.leaderboardgroupchat.TestDetailTableActivity;
import com.valmerix.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassTest {
    @After
    public void finish() {
        // Runs after every test so one test's ServerRule state does not carry into the next.
        ServerRule.finish();
    }

    /** Home → My classes, once the user's classes have loaded. */
    private static MyClassesActivity myClasses(int count) throws Exception {
        // The caller passes how many classes to wait for, since the count differs by user and
        // grows after a create or a join.
        MyClassesActivity screen = ProfileTest.openFromHome(MyClassesActivity.class, "My classes");
        ClassGroupFragment classes = (ClassGroupFragment) screen.getSupportFragmentManager().findFragmentById(R.id.classContainer);
        ServerRule.await("classes", () -> classes.groups.size() == count);
        return screen;
    }

    private static RecyclerView classList(MyClassesActivity screen) {
        // Lays the list out so its rows exist as children before they are read or clicked.
        return ProfileTest.laidOut(screen.findViewById(R.id.rvClassGroups));
    }

    /** The user's first class, opened from its row. */
    static ClassGroupActivity firstClass() throws Exception {
        // Waits for exactly one class, so it serves users seeded with a single class, as users 101
        // and 102 are. The row's click starts the class screen, which is built here from that
        // intent.
        MyClassesActivity screen = myClasses(1);
        classList(screen).getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(ClassGroupActivity.class, open).setup().get();
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) ProfileTest.laidOut(list).getChildAt(position).findViewById(R.id.tvRowTitle)).getText().toString();
    }

    private static JsonArray messages(StubServer server) {
        // The messages of the class with classId 1 in the stub's state. Each post adds one.
        return server.find("classGroups", "classId", "1").getAsJsonArray("messages");
    }

    @Test
    public void aClassIsCreatedFromTheButtonOrTheNewClassRowButNotWithoutAName() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        MyClassesActivity screen = myClasses(1);
        ClassGroupFragment classes = (ClassGroupFragment) screen.getSupportFragmentManager().findFragmentById(R.id.classContainer);
        // The button opens a sheet. With the name empty, Create only shows a toast and leaves the
        // sheet open.
        screen.findViewById(R.id.btnCreateClass).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnCreate).performClick();
        assertEquals("Please enter a class name", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.classNameInput)).setText("Chemistry 11");
        sheet.findViewById(R.id.btnCreate).performClick();
        // A named class closes the sheet at once, before the create request answers, so the list
        // is awaited afterwards. The new class lands at row 1, after the seeded one.
        assertFalse(sheet.isShowing());
        ServerRule.await("created", () -> classes.groups.size() == 2);
        assertEquals("Class Chemistry 11 created", ShadowToast.getTextOfLatestToast());
        assertEquals("Chemistry 11", rowTitle(classList(screen), 1));

        // The row after the classes is a new-class row. It opens a second sheet whose name field
        // has a different id.
        assertEquals("+ New class", rowTitle(classList(screen), 2));
        classList(screen).getChildAt(2).performClick();
        Dialog rowSheet = ShadowDialog.getLatestDialog();
        ((TextView) rowSheet.findViewById(R.id.etClassName)).setText("Maths 11");
        rowSheet.findViewById(R.id.btnCreate).performClick();
        assertFalse(rowSheet.isShowing());
        ServerRule.await("created from the row", () -> classes.groups.size() == 3);
        // The class made from the row is owned by the signed-in user, 101.
        JsonObject made = server.find("classGroups", "className", "Maths 11");
        assertEquals(101, made.get("ownerId").getAsInt());
    }

    @Test
    public void aClassInviteLinkInAPushedNotificationJoinsThatClass() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        // The pushed intent's url extra carries an inviteToken query parameter. The handler starts
        // home with it, and home shows a join sheet for that invite.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationHandlerActivity.class)
                .putExtra("url", "https://valmerix.example/home?inviteToken=inv-jee");
        NotificationHandlerActivity handler = Robolectric.buildActivity(NotificationHandlerActivity.class, push).setup().get();
        Robolectric.buildActivity(HomeActivity.class, shadowOf(handler).getNextStartedActivity()).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnJoin).performClick();
        assertFalse(sheet.isShowing());
        ServerRule.await("joined", () -> "You joined JEE Crash Batch".equals(ShadowToast.getTextOfLatestToast()));
        // After joining, user 101 has 2 classes, and the joined one is row 1.
        assertEquals("JEE Crash Batch", rowTitle(classList(myClasses(2)), 1));
    }

    @Test
    public void aClassesTabsListTheUsersAttemptedAndEnrolledTestsAndAnswers() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        // User 101's class has one attempted test, two enrolled tests and one answered question.
        // The tabs are pages 0, 1 and 2 of vpClass, and each is awaited on its own list.
        ClassGroupActivity group = firstClass();
        assertEquals("Physics 12-A", ((TextView) group.findViewById(R.id.titleText)).getText().toString());
        ClassAttemptedTestsFragment attempted = ProfileTest.tab(group, R.id.vpClass, 0, ClassAttemptedTestsFragment.class);
        ServerRule.await("attempted", () -> attempted.attemptedTests.size() == 1);
        assertEquals("Optics Test 1", rowTitle(attempted.binding.recyclerView, 0));
        ClassEnrolledTestsFragment enrolled = ProfileTest.tab(group, R.id.vpClass, 1, ClassEnrolledTestsFragment.class);
        ServerRule.await("enrolled", () -> enrolled.enrolledTests.size() == 2);
        ClassQuestionsAnsweredFragment answered = ProfileTest.tab(group, R.id.vpClass, 2, ClassQuestionsAnsweredFragment.class);
        ServerRule.await("answered", () -> answered.questionsAnswered.size() == 1);
        assertEquals("Snell's law relates the angles of incidence and refraction.", rowTitle(answered.binding.recyclerView, 0));
    }

    @Test
    public void eachTabSaysWhenItHasNothing() throws Exception {
        ServerRule.server();
        ServerRule.signIn("102");
        // User 102's class has nothing in any tab, so each placeholder shows its own empty
        // message.
        ClassGroupActivity group = firstClass();
        assertEquals("JEE Crash Batch", ((TextView) group.findViewById(R.id.titleText)).getText().toString());
        ClassAttemptedTestsFragment attempted = ProfileTest.tab(group, R.id.vpClass, 0, ClassAttemptedTestsFragment.class);
        ServerRule.await("no attempts", () -> attempted.binding.placeholder.messageText.getText().toString().equals("No tests attempted yet"));
        ClassEnrolledTestsFragment enrolled = ProfileTest.tab(group, R.id.vpClass, 1, ClassEnrolledTestsFragment.class);
        ServerRule.await("no tests", () -> enrolled.binding.placeholder.messageText.getText().toString().equals("No tests found"));
        ClassQuestionsAnsweredFragment answered = ProfileTest.tab(group, R.id.vpClass, 2, ClassQuestionsAnsweredFragment.class);
        ServerRule.await("no answers", () -> answered.binding.placeholder.messageText.getText().toString().equals("No questions found"));
    }

    @Test
    public void aTestADocumentAndAnAnswerArePostedToTheClass() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ClassGroupActivity group = firstClass();
        ClassAttemptedTestsFragment attempted = ProfileTest.tab(group, R.id.vpClass, 0, ClassAttemptedTestsFragment.class);
        ServerRule.await("attempted", () -> attempted.attemptedTests.size() == 1);
        // The attempted test row's action posts it. The message gets postType 3 and the test's
        // contentId, and a toast names the class.
        ProfileTest.laidOut(attempted.binding.recyclerView).getChildAt(0).findViewById(R.id.tvRowAction).performClick();
        ServerRule.await("test posted", () -> messages(server).size() == 1);
        ServerRule.await("toast", () -> "Posted to Physics 12-A".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", messages(server).get(0).getAsJsonObject().get("postType").getAsString());
        assertEquals("t-701", messages(server).get(0).getAsJsonObject().get("contentId").getAsString());

        group.findViewById(R.id.tvPostDocument).performClick();
        ServerRule.await("documents", () -> ShadowDialog.getLatestDialog() != null);
        // Post document opens a dialog, and its list is found by searching the dialog's decor view
        // for the first RecyclerView.
        RecyclerView documents = ProfileTest.laidOut(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("Electric Charges: notes", rowTitle(documents, 0));
        documents.getChildAt(0).findViewById(R.id.tvRowAction).performClick();
        ServerRule.await("document posted", () -> messages(server).size() == 2);
        assertEquals("2", messages(server).get(1).getAsJsonObject().get("postType").getAsString());
        assertEquals("501", messages(server).get(1).getAsJsonObject().get("contentId").getAsString());

        ClassQuestionsAnsweredFragment answered = ProfileTest.tab(group, R.id.vpClass, 2, ClassQuestionsAnsweredFragment.class);
        ServerRule.await("answered", () -> answered.questionsAnswered.size() == 1);
        // The answered question is posted as the third message. The three kinds of post differ by
        // postType, 3, 2 and 5, and contentId names the item posted.
        ProfileTest.laidOut(answered.binding.recyclerView).getChildAt(0).findViewById(R.id.tvRowAction).performClick();
        ServerRule.await("answer posted", () -> messages(server).size() == 3);
        assertEquals("5", messages(server).get(2).getAsJsonObject().get("postType").getAsString());
        assertEquals("p-901", messages(server).get(2).getAsJsonObject().get("contentId").getAsString());
    }

    @Test
    public void aClassTestsLeaderboardRanksTheMembersThreeWays() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        ClassGroupActivity group = firstClass();
        ClassAttemptedTestsFragment attempted = ProfileTest.tab(group, R.id.vpClass, 0, ClassAttemptedTestsFragment.class);
        ServerRule.await("attempted", () -> attempted.attemptedTests.size() == 1);
        // Clicking the row itself, not its action, opens the leaderboard screen, which is awaited
        // until testDetails is set.
        ProfileTest.laidOut(attempted.binding.recyclerView).getChildAt(0).performClick();
        TestDetailTableActivity board = Robolectric.buildActivity(TestDetailTableActivity.class,
                shadowOf(group).getNextStartedActivity()).setup().get();
        ServerRule.await("details", () -> board.testDetails != null);
        assertEquals("Optics Test 1", ProfileTest.text(board, R.id.titleText));
        assertEquals("Students: 4", ProfileTest.text(board, R.id.tvStudent));
        assertEquals("Questions: 10", ProfileTest.text(board, R.id.tvQuestions));
        assertEquals("Average accuracy: 76.3%", ProfileTest.text(board, R.id.tvAvgAccuracy));
        assertEquals("Average time: 12.5 min", ProfileTest.text(board, R.id.tvAvgTime));
        ViewPager pages = board.findViewById(R.id.mViewPager);
        assertEquals("Top Scorers", pages.getAdapter().getPageTitle(0));
        // Kavya attempted the test too but is no member of the class: she is in no list.
        assertEquals("1. Meera Nair: 36 marks, 90% accuracy\n2. Asha Verma: 28 marks, 78% accuracy\n"
                + "3. Imran Shaikh: 20 marks, 100% accuracy\n4. Arjun Singh: 12 marks, 38% accuracy", page(pages, 0));
        // Tab 1 holds the same four rows ranked by accuracy (100%, 90%, 78%, 38%). Tab 0 ranks
        // them by marks (36, 28, 20, 12).
        assertEquals("1. Imran Shaikh: 20 marks, 100% accuracy\n2. Meera Nair: 36 marks, 90% accuracy\n"
                + "3. Asha Verma: 28 marks, 78% accuracy\n4. Arjun Singh: 12 marks, 38% accuracy", page(pages, 1));
        // Tab 2 lists only two of the four, the 12-mark row and then the 20-mark row.
        assertEquals("1. Arjun Singh: 12 marks, 38% accuracy\n2. Imran Shaikh: 20 marks, 100% accuracy", page(pages, 2));

        board.findViewById(R.id.backButton).performClick();
        assertTrue(board.isFinishing());
    }

    private static RecyclerView list(android.view.View view) {
        // Depth-first search for the first RecyclerView under view, the view itself included. A
        // view that is not a ViewGroup skips the loop, and null comes back when none is found.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The rows of a leaderboard tab, one a line. */
    private static String page(ViewPager pages, int position) {
        // instantiateItem builds the tab's page into a throwaway FrameLayout, so the rows are read
        // without scrolling the pager. The page's first child holds one TextView per row, and the
        // rows are joined with newlines.
        ViewGroup rows = (ViewGroup) ((ViewGroup) pages.getAdapter().instantiateItem(new FrameLayout(pages.getContext()), position)).getChildAt(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(i == 0 ? "" : "\n").append(((TextView) rows.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
