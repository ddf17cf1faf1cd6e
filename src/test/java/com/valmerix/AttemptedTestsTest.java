/*
 * Robolectric tests of the test-taking screens, run against a StubServer seeded for each test.
 * attempt() appends attempt records to the server's state, usually before the user signs in. The
 * tests then drive the tests screen's attempted, unattempted and recommended pages, the practice
 * hub, the test results tab and the attempted tests tab by clicks. They check lists, sorting,
 * paging, dialogs and the intents started. The helpers open the screens and wait with
 * ServerRule.await for each asynchronous load.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.fragment.AttemptedTestFragment;
import com.valmerix.fragment.AttemptedTestsFragment;
import com.valmerix.fragment.RecommendedTestFragment;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestModeChooseActivity;
import com.valmerix.fragment.TestResultFragment;
import com.valmerix.fragment.UnAttemptedTestFragment;
import com.valmerix.home.HomeActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttemptedTestsTest {
    @After
    public void finish() {
        // JUnit runs this after every test, a failing one included, so what ServerRule set up for
        // one test is ended before the next begins.
        ServerRule.finish();
    }

    /**
     * One day in milliseconds, 86,400,000. The L keeps daysAgo * DAY in long arithmetic: 40 days
     * gives 3,456,000,000 ms, past the int maximum of 2,147,483,647, without overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** An attempt of the seeded test quizId as submitQuiz keeps it: score marks of total, daysAgo old, the first question answered with option. */
    private static void attempt(StubServer server, String userId, String quizId, int score, int daysAgo, int option) {
        // Copies the seeded test's quizGuid, courseId and title onto the attempt, so the attempt
        // carries the identity and title of the test it belongs to.
        JsonObject test = server.find("tests", "quizId", quizId);
        JsonObject attempt = new JsonObject();
        // userId is stored as a JSON number ("101" becomes 101), while quizId is stored as a
        // string.
        attempt.addProperty("userId", Integer.parseInt(userId));
        attempt.addProperty("quizId", quizId);
        attempt.add("quizGuid", test.get("quizGuid"));
        attempt.add("courseId", test.get("courseId"));
        attempt.add("title", test.get("title"));
        attempt.addProperty("score", score);
        // Every attempt is out of 12, and the counts below treat that as three questions of 4
        // marks each. A score of 8 gives correctCount 8 / 4 = 2 and incorrectCount 3 - 2 = 1. A
        // score of 12 gives 3 and 0. Integer division rounds the correct count down for a score
        // that is not a multiple of 4.
        attempt.addProperty("totalMarks", 12);
        attempt.addProperty("correctCount", score / 4);
        attempt.addProperty("incorrectCount", 3 - score / 4);
        attempt.addProperty("unattemptedCount", 0);
        // Passing different daysAgo values orders the attempts: 1 day ago is newer than 10, which
        // is newer than 40.
        attempt.addProperty("attemptDate", System.currentTimeMillis() - daysAgo * DAY);
        JsonArray questions = new JsonArray();
        // deepCopy leaves the seeded test's own question untouched when selectedOption is added.
        // Only this first question is stored with the attempt.
        JsonObject first = test.getAsJsonArray("questions").get(0).getAsJsonObject().deepCopy();
        first.addProperty("selectedOption", option);
        questions.add(first);
        attempt.add("questions", questions);
        // Written straight into the stub's state, so any request made after this call sees the
        // attempt, even one from a screen that has already loaded its list.
        server.state.getAsJsonArray("attempts").add(attempt);
    }

    /** The tests screen as home's "Tests" button opens it, shown so that its pages load. */
    static RecommendedTestActivity testsScreen() {
        // Builds home, taps its Tests entry and builds the tests screen from the intent home
        // started, so the screen gets the extras it would get in the app. visible() attaches its
        // window so its pages lay out and load.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExploreTest.tapOnHome(home, "Tests");
        return Robolectric.buildActivity(RecommendedTestActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    /** The attempted tests page, the first of the tests screen. */
    static AttemptedTestFragment attemptedTests(RecommendedTestActivity[] host) throws InterruptedException {
        // host is a one-element array so the caller gets the activity back as well as the
        // fragment.
        host[0] = testsScreen();
        // The first attached fragment is taken to be the attempted page, so this waits only for
        // the fragment list to be non-empty, not for its data.
        ServerRule.await("attempted tests page", () -> !host[0].getSupportFragmentManager().getFragments().isEmpty());
        return (AttemptedTestFragment) host[0].getSupportFragmentManager().getFragments().get(0);
    }

    /** The recommended page of the tests screen, swiped to, with its popular and recommended tests loaded. */
    static RecommendedTestFragment recommendedPage(RecommendedTestActivity host) throws InterruptedException {
        // Jumps to page 2 without animation and finds the page by the tag f2. The wait then covers
        // both lists' adapters being set and the other-tests card becoming visible.
        host.viewPager.setCurrentItem(2, false);
        ServerRule.await("recommended page", () -> host.getSupportFragmentManager().findFragmentByTag("f2") != null);
        RecommendedTestFragment page = (RecommendedTestFragment) host.getSupportFragmentManager().findFragmentByTag("f2");
        ServerRule.await("both lists", () -> page.binding.rvPopularTests.getAdapter() != null
                && page.binding.rvRecommendedTests.getAdapter() != null && page.binding.cvDynamicTestOthers.getVisibility() == View.VISIBLE);
        return page;
    }

    private static View row(AttemptedTestFragment fragment, int position) {
        RecyclerView list = fragment.binding.mRecyclerView;
        // Robolectric runs no layout pass by itself, so the list is measured and laid out at 720
        // by 4000 pixels. The tall height binds enough rows for findViewHolderForAdapterPosition
        // to find the position asked for; it returns null for an unbound one.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the result screen's Solutions tab, once it is filled. */
    static String solutions(TestResultActivity screen) throws InterruptedException {
        // The Solutions tab is the result pager's fragment at index 1. The first child of its root
        // is the LinearLayout that receives one TextView per line, filled only after the result
        // loads, hence the wait.
        LinearLayout list = (LinearLayout) ((android.view.ViewGroup) screen.pagerAdapter.getFragment(1).requireView()).getChildAt(0);
        ServerRule.await("solutions", () -> list.getChildCount() > 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(i == 0 ? "" : "\n").append(((TextView) list.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void theAttemptedTestsShowNewestFirstSortByScoreAndOpenTheirOptions() throws Exception {
        StubServer server = ServerRule.server();
        // User 101 has attempts 40, 1 and 10 days old. User 102 scores 12 on quiz 501, where 101
        // scores 8, and must not show in 101's list.
        attempt(server, "101", "501", 8, 40, 1);
        attempt(server, "101", "503", 12, 1, 1);
        attempt(server, "101", "502", 4, 10, 0);
        attempt(server, "102", "501", 12, 2, 1);
        ServerRule.signIn("101");
        RecommendedTestActivity[] host = new RecommendedTestActivity[1];
        AttemptedTestFragment fragment = attemptedTests(host);
        ServerRule.await("attempts", () -> fragment.testAdapter.getItemCount() == 3);
        // Newest first: 503, from 1 day ago, heads the list, and 501, from 40 days ago, ends it.
        assertEquals("Current Electricity: Weekly Test", fragment.tests.get(0).getTitle());
        assertEquals("Electric Charges: Chapter Test", fragment.tests.get(2).getTitle());
        // The 8/12 attempt on 501 ranks 2 because user 102 scored 12/12 on the same quiz.
        assertTrue(((TextView) row(fragment, 2).findViewById(R.id.tvRowText)).getText().toString().startsWith("Score 8/12 · Rank 2 · "));

        // The first tap on the score header sorts ascending, 4/12 first and 12/12 last. The second
        // tap reverses the order.
        fragment.binding.tvScore.performClick();
        assertEquals("4/12", fragment.tests.get(0).getScore());
        assertEquals("12/12", fragment.tests.get(2).getScore());
        fragment.binding.tvScore.performClick();
        assertEquals("12/12", fragment.tests.get(0).getScore());

        // After the descending sort, row 1 is the 501 attempt scored 8, so the result gets score 8
        // and correctCount 8 / 4 = 2. It was answered with option 1, which the solutions show as
        // matching the right answer.
        row(fragment, 1).performClick();
        ServerRule.await("options", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvViewResult).performClick();
        Intent result = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(8, result.getIntExtra("score", -1));
        assertEquals(2, result.getIntExtra("correctCount", -1));
        assertEquals("1. The SI unit of electric charge is\nYour answer: Coulomb\nRight answer: Coulomb",
                solutions(Robolectric.buildActivity(TestResultActivity.class, result).setup().get()));

        // Row 2 is now 502, scored 4. The user is not made premium in this test, so attempting
        // again opens the payment screen for result, with that quiz's id and a bundle.
        row(fragment, 2).performClick();
        ServerRule.await("options again", () -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        Intent plans = shadowOf(host[0]).getNextStartedActivityForResult().intent;
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("qid=502", plans.getStringExtra("id"));
        assertEquals(7, plans.getIntExtra("bundleId", 0));
    }

    @Test
    public void aLongListShowsSevenThenAllThenCollapsesToSix() throws Exception {
        StubServer server = ServerRule.server();
        for (int i = 0; i < 9; i++) {
            attempt(server, "101", "501", 4, i, 1);
        }
        ServerRule.signIn("101");
        AttemptedTestFragment fragment = attemptedTests(new RecommendedTestActivity[1]);
        ServerRule.await("attempts", () -> fragment.tests.size() == 9);
        // Nine attempts, 0 to 8 days old, all arrive in the first page. The first view shows 7
        // rows and a view-more button.
        assertEquals(7, fragment.testAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.binding.tvViewMoreOthers.getVisibility());
        fragment.binding.tvViewMoreOthers.performClick();
        assertEquals(9, fragment.testAdapter.getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.view_less2), fragment.binding.tvViewMoreOthers.getText().toString());
        fragment.binding.tvViewMoreOthers.performClick();
        // Collapsing after the full view keeps 6 rows, one fewer than the first view, and the
        // button counts the rest: 9 - 6 = 3.
        assertEquals(6, fragment.testAdapter.getItemCount());
        assertEquals("View 3 more", fragment.binding.tvViewMoreOthers.getText().toString());
    }

    @Test
    public void theUnattemptedTestsAreTheCourseTestsNotYetTakenAndStartFromTheirRow() throws Exception {
        StubServer server = ServerRule.server();
        // Only 501 is attempted, so of the three course tests the unattempted screen lists the
        // other two, 502 and 503.
        attempt(server, "101", "501", 8, 1, 1);
        ServerRule.signIn("101");
        RecommendedTestActivity[] host = new RecommendedTestActivity[1];
        AttemptedTestFragment fragment = attemptedTests(host);
        ServerRule.await("attempts", () -> fragment.tests.size() == 1);
        fragment.binding.cvUnAttemptedTest.performClick();
        Intent next = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(UnAttemptedTestActivity.class.getName(), next.getComponent().getClassName());
        UnAttemptedTestActivity screen = Robolectric.buildActivity(UnAttemptedTestActivity.class, next).setup().get();
        ServerRule.await("unattempted", () -> screen.fragment.tests.size() == 2);
        // Row 0 is 502, as the plans check below confirms. Row 1 is 503, the test that gets
        // started.
        assertEquals("Optics Mock Test", TestsTest.rowTitle(screen.fragment.list, 0));
        View free = screen.fragment.list.getChildAt(1);
        assertEquals("5 questions · 1440 min", ((TextView) free.findViewById(R.id.tvRowText)).getText().toString());
        // Start on 503 opens its instructions directly, with no payment screen.
        free.findViewById(R.id.tvStart).performClick();
        Intent started = TestsTest.awaitStarted(screen);
        assertEquals(TestInstructionsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("503", started.getStringExtra("quizId"));
        // Before the start the row shows questions and duration only. The marks appear once the
        // test's details have loaded.
        ServerRule.await("details", () -> ((TextView) free.findViewById(R.id.tvRowText)).getText().toString().equals("5 questions · 5 marks · 1440 min"));
        // Row 0's action opens the options dialog, and attempting 502 again goes to the payment
        // screen, as on the attempted page.
        screen.fragment.list.getChildAt(0).findViewById(R.id.tvRowAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        Intent plans = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("qid=502", plans.getStringExtra("id"));
    }

    @Test
    public void aOneTimeTestTakenSinceTheListLoadedIsRefusedAtItsStart() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        RecommendedTestActivity host = testsScreen();
        // Page 1 is the unattempted page, tagged f1. With no attempts yet it lists all three
        // tests.
        host.viewPager.setCurrentItem(1, false);
        ServerRule.await("unattempted page", () -> host.getSupportFragmentManager().findFragmentByTag("f1") != null);
        UnAttemptedTestFragment page = (UnAttemptedTestFragment) host.getSupportFragmentManager().findFragmentByTag("f1");
        ServerRule.await("unattempted", () -> page.tests.size() == 3);
        // 502 is attempted after the list has loaded. The page still lists it, yet its Start is
        // refused when tapped.
        attempt(server, "101", "502", 4, 0, 1);
        assertEquals("Optics Mock Test", TestsTest.rowTitle(page.list, 1));
        page.list.getChildAt(1).findViewById(R.id.tvStart).performClick();
        assertEquals("This test can be attempted only once.", TestsTest.dialogMessage());
        assertEquals(null, shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void thePracticeHubCountsAndPractisesTheIncorrectQuestions() throws Exception {
        StubServer server = ServerRule.server();
        // The 501 attempt answers the first question with option 0, not the option 1 that the
        // first test shows as right, so that attempt holds an incorrect question. The 502 attempt
        // uses option 2.
        attempt(server, "101", "501", 8, 1, 0);
        attempt(server, "101", "502", 4, 2, 2);
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DynamicPopularTestActivity hub = ExploreTest.openFromHome(home, "Create your own test", DynamicPopularTestActivity.class);
        // Each practice count becomes visible only after its request returns, so the wait is on
        // visibility before the texts are read.
        ServerRule.await("counts", () -> hub.binding.tvPracticeIncorrectQuestion.getVisibility() == View.VISIBLE
                && hub.binding.tvPracticeSaveQuestion.getVisibility() == View.VISIBLE);
        assertEquals("Practice incorrect questions (1)", hub.binding.tvPracticeIncorrectQuestion.getText().toString());
        assertEquals("Practice marked questions (2)", hub.binding.tvPracticeSaveQuestion.getText().toString());
        ServerRule.await("popular tests", () -> hub.binding.rvCourseTest.getAdapter() != null
                && hub.binding.rvCourseTest.getAdapter().getItemCount() == 2);
        hub.binding.tvPracticeIncorrectQuestion.performClick();
        ServerRule.await("practice", () -> shadowOf(hub).peekNextStartedActivity() != null);
        // The practice starts a test screen, built here from its intent. Its question list is
        // awaited until it has two children, the first ending with the question answered wrongly
        // on 501.
        Intent practice = shadowOf(hub).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, practice).setup().get();
        ServerRule.await("incorrect question asked", () -> ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildCount() == 2);
        assertTrue(((TextView) ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildAt(0)).getText().toString()
                .endsWith("The SI unit of electric charge is"));
    }

    @Test
    public void theTestResultsOpenAResultOrThePlansToAttemptAgain() throws Exception {
        StubServer server = ServerRule.server();
        // Two attempts on 501, 5 and 3 days old, scored 4 and 8, plus one on 503 scored 12 a day
        // ago, make three result rows.
        attempt(server, "101", "501", 4, 5, 0);
        attempt(server, "101", "501", 8, 3, 1);
        attempt(server, "101", "503", 12, 1, 1);
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExploreTest.tapOnHome(home, "Test results");
        TestResultFragment results = (TestResultFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeTab);
        ServerRule.await("results", () -> results.adapter.getItemCount() == 3);
        RecyclerView list = results.requireView().findViewById(R.id.rvResults);
        assertEquals("Electric Charges: Chapter Test", TestsTest.rowTitle(list, 1));
        // Viewing row 1's result passes quizId 501. The result screen then shows 8 / 12 and counts
        // 2, 1, 0, from the 3-day-old attempt, the newer of the two on 501.
        list.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvViewResult).performClick();
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("501", result.getStringExtra("quizId"));
        TestResultActivity screen = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
        ServerRule.await("the newest attempt's score", () -> TestsTest.text(screen, R.id.tvScore).equals("Score: 8 / 12"));
        assertEquals("Correct: 2 Incorrect: 1 Unattempted: 0", TestsTest.text(screen, R.id.tvCounts));
        assertEquals("1. The SI unit of electric charge is\nYour answer: Coulomb\nRight answer: Coulomb", solutions(screen));
        // Row 0 is the 503 attempt, so attempting again opens the payment screen with qid=503.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        Intent plans = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("qid=503", plans.getStringExtra("id"));
        results.requireView().findViewById(R.id.tvPlans).performClick();
        assertEquals("ValmeRix Pricing Learn Tab", shadowOf(home).getNextStartedActivity().getStringExtra("source"));
    }

    @Test
    public void aSubscriberAttemptsATestAgainFromTheAttemptedTests() throws Exception {
        StubServer server = ServerRule.server();
        // With user 101 made premium in the stub, attempting again opens a mode chooser instead of
        // the payment screen.
        server.userById("101").addProperty("premium", true);
        attempt(server, "101", "501", 8, 3, 1);
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExploreTest.tapOnHome(home, "My attempted tests");
        AttemptedTestsFragment attempted = (AttemptedTestsFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeTab);
        ServerRule.await("attempts", () -> attempted.tests.size() == 1);
        RecyclerView list = attempted.binding.rvTests;
        assertEquals("Electric Charges: Chapter Test", TestsTest.rowTitle(list, 0));
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        Intent again = TestsTest.awaitStarted(home);
        assertEquals(TestModeChooseActivity.class.getName(), again.getComponent().getClassName());
        TestModeChooseActivity chooser = Robolectric.buildActivity(TestModeChooseActivity.class, again).setup().get();
        ServerRule.await("details", () -> ProfileTest.text(chooser, R.id.tvTestName).equals("Electric Charges: Chapter Test"));
        assertEquals("3", ProfileTest.text(chooser, R.id.tvTotalQuestions));
        // Choosing test mode and starting passes quizId 501 and isTestMode true to the test
        // screen, and the chooser finishes itself.
        chooser.findViewById(R.id.rbTest).performClick();
        chooser.findViewById(R.id.tvStartQuiz).performClick();
        Intent test = shadowOf(chooser).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("501", test.getStringExtra("quizId"));
        assertTrue(test.getBooleanExtra("isTestMode", false));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void loadMoreAddsTheNextPageOfAttempts() throws Exception {
        StubServer server = ServerRule.server();
        // Eleven attempts fill one page of 10 and leave 1 for the next page, after which load more
        // is hidden.
        for (int i = 0; i < 11; i++) {
            attempt(server, "101", "501", 4, i, 1);
        }
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExploreTest.tapOnHome(home, "My attempted tests");
        AttemptedTestsFragment attempted = (AttemptedTestsFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeTab);
        ServerRule.await("first page", () -> attempted.tests.size() == 10);
        attempted.binding.tvLoadMore.performClick();
        ServerRule.await("second page", () -> attempted.tests.size() == 11);
        assertEquals(View.GONE, attempted.binding.tvLoadMore.getVisibility());
    }

    @Test
    public void theRecommendedPageShowsPopularAndRecommendedTestsAndOpensThem() throws Exception {
        StubServer server = ServerRule.server();
        // User 102 attempts 503 twice and user 101 attempts 501 once. 503 heads the popular tests.
        attempt(server, "102", "503", 12, 2, 1);
        attempt(server, "102", "503", 8, 3, 1);
        attempt(server, "101", "501", 8, 1, 1);
        ServerRule.signIn("101");
        RecommendedTestActivity host = testsScreen();
        RecommendedTestFragment page = recommendedPage(host);
        assertEquals("Free Tests on LearnSpace", page.binding.tvPopularTest.getText().toString());
        assertEquals("Current Electricity: Weekly Test", page.popularTests.get(0).getTitle());
        assertEquals(2, page.recommendedTests.size());
        // Laid out by hand so the first popular row exists to be clicked. It opens 503's
        // instructions, while the unattempted card only switches the pager to page 1.
        page.binding.rvPopularTests.measure(0, 0);
        page.binding.rvPopularTests.layout(0, 0, 720, 2000);
        page.binding.rvPopularTests.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("503", next.getStringExtra("quizId"));
        page.binding.cvUnAttemptedTest.performClick();
        assertEquals(1, host.viewPager.getCurrentItem());
    }

    @Test
    public void theAttemptedTestsSortNewestFirstByDateAfterAnotherSort() throws Exception {
        StubServer server = ServerRule.server();
        attempt(server, "101", "501", 8, 40, 1);
        attempt(server, "101", "503", 12, 1, 1);
        attempt(server, "101", "502", 4, 10, 0);
        ServerRule.signIn("101");
        AttemptedTestFragment fragment = attemptedTests(new RecommendedTestActivity[1]);
        ServerRule.await("attempts", () -> fragment.testAdapter.getItemCount() == 3);
        // Date, then score, then date again. The last date tap restores newest first (503, 502,
        // 501, at 1, 10 and 40 days old), whatever order the score sort left.
        fragment.binding.tvDate.performClick();
        fragment.binding.tvScore.performClick();
        fragment.binding.tvDate.performClick();
        assertEquals("Current Electricity: Weekly Test", fragment.tests.get(0).getTitle());
        assertEquals("Optics Mock Test", fragment.tests.get(1).getTitle());
        assertEquals("Electric Charges: Chapter Test", fragment.tests.get(2).getTitle());
    }

    @Test
    public void viewMoreShowsTheNextPageOfAttemptedTests() throws Exception {
        StubServer server = ServerRule.server();
        // Eleven attempts exceed the first page of 10, so view more here fetches the next page.
        // With 9 attempts it only expands rows that are already loaded.
        for (int i = 0; i < 11; i++) {
            attempt(server, "101", "501", 4, i, 1);
        }
        ServerRule.signIn("101");
        AttemptedTestFragment fragment = attemptedTests(new RecommendedTestActivity[1]);
        ServerRule.await("first page", () -> fragment.tests.size() == 10);
        fragment.binding.tvViewMoreOthers.performClick();
        ServerRule.await("second page", () -> fragment.tests.size() == 11);
        assertEquals(11, fragment.testAdapter.getItemCount());
    }
}
