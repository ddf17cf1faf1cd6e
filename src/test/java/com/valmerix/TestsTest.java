/*
 * Robolectric tests of the tests feature: from home through the recommended page to a test's
 * instructions, then starting, scoring, paying, marking questions for review, rating and sharing.
 * Helpers chain each step. instructions finds a test's row on the recommended page, and start taps
 * Start and builds TestActivity from the intent that follows. choose picks an option, and result
 * submits test 501 and opens its result screen. Screens started from another are always built from
 * the captured intent, so extras carry over, while server.state is changed between steps to make a
 * test withdrawn, a plan lapse or a purchase happen mid-flow. Several helpers are package-visible,
 * and StreakTest calls takeTest and awaitStarted.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.fragment.RecommendedTestFragment;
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
public class TestsTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** Home, Tests, the recommended page: the row of test quizId (popular, else recommended) opens its instructions. */
    static TestInstructionsActivity instructions(String quizId) throws InterruptedException {
        // testsScreen opens the Tests screen from home and recommendedPage picks its recommended
        // page, both in AttemptedTestsTest.
        return open(AttemptedTestsTest.recommendedPage(AttemptedTestsTest.testsScreen()), quizId);
    }

    private static TestInstructionsActivity open(RecommendedTestFragment page, String quizId) throws InterruptedException {
        // The popular list is searched first and the recommended list only when the test is
        // missing from it.
        int position = indexOf(page.popularTests, quizId);
        // The RecyclerView is picked while position still holds the popular result, so this line
        // must stay before the fallback that overwrites position.
        RecyclerView list = position >= 0 ? page.binding.rvPopularTests : page.binding.rvRecommendedTests;
        if (position < 0) {
            // If quizId is in neither list, position stays -1, findViewHolderForAdapterPosition
            // returns null and the click below throws NullPointerException.
            position = indexOf(page.recommendedTests, quizId);
        }
        // measure(0, 0) uses UNSPECIFIED specs, and the tall layout creates view holders for every
        // row, so the lookup by position finds one.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The instructions activity is built from the intent the row's click started, waited for
        // since the start may be posted.
        return Robolectric.buildActivity(TestInstructionsActivity.class, awaitStarted(page.requireActivity())).setup().get();
    }

    private static int indexOf(java.util.List<com.valmerix.datamodels.Test> tests, String quizId) {
        // The first test whose getId() equals quizId wins, and -1 means no match.
        for (int i = 0; i < tests.size(); i++) {
            if (tests.get(i).getId().equals(quizId)) {
                return i;
            }
        }
        return -1;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place; polling with getNextStartedActivity
        // would pop it, and the intent would be lost before the return line.
        ServerRule.await("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String dialogMessage() throws InterruptedException {
        // Unlike SupportTest.dialogMessage, this polls until the latest dialog is a showing
        // AlertDialog, since the dialog may appear only after a server reply.
        ServerRule.await("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aFreeTestShowsItsInstructionsAndStarts() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        RecommendedTestFragment page = AttemptedTestsTest.recommendedPage(AttemptedTestsTest.testsScreen());
        // Test 501 is in the seed as a free test with 3 questions, 30 minutes and 12 marks.
        TestInstructionsActivity screen = open(page, "501");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Electric Charges: Chapter Test"));
        assertEquals("3", text(screen, R.id.tvTotalQuestions));
        assertEquals("30 min", text(screen, R.id.tvTime));
        assertEquals("12", text(screen, R.id.tvTotalMarks));
        // Ticking cbSkip before Start is what makes the next test skip its instructions.
        screen.findViewById(R.id.cbSkip).performClick();
        screen.findViewById(R.id.rlStartQuiz).performClick();
        Intent next = awaitStarted(screen);
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        // The quiz's GUID "g-501" and its sub-course "12" are passed on to TestActivity as extras.
        assertEquals("g-501", next.getStringExtra("quizGuid"));
        assertEquals("12", next.getStringExtra("subCourseId"));

        // "Don't show instructions again" was ticked: the next test goes straight on, a paid one to the plans
        TestInstructionsActivity paid = open(page, "502");
        // With instructions skipped, the paid test's screen finishes itself and goes straight to
        // payment.
        ServerRule.await("instructions skipped", paid::isFinishing);
        // The payment screen is started for a result, so it shows up in
        // getNextStartedActivityForResult.
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(paid).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aPaidTestOpensThePlansForAnUnpaidUser() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("502");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Optics Mock Test"));
        screen.findViewById(R.id.rlStartQuiz).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
        // The payment screen gets the quiz as "qid=502" and bundle 7; getIntExtra falls back to 0,
        // so a missing bundle would fail here.
        assertEquals("qid=502", next.getStringExtra("id"));
        assertEquals(7, next.getIntExtra("bundleId", 0));
    }

    @Test
    public void aTestThatHasNotStartedCannotBeTaken() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("503");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).startsWith("Current Electricity"));
        // A test without a time limit shows the no_limit string in place of minutes.
        assertEquals(screen.getString(R.string.no_limit), text(screen, R.id.tvTime));
        screen.findViewById(R.id.rlStartQuiz).performClick();
        assertEquals("This test has not started yet!", dialogMessage());
        // The not-started dialog is the only outcome; peek returning null proves no screen was
        // started.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aTestTheServerDoesNotKnowShowsItsMessage() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        RecommendedTestFragment page = AttemptedTestsTest.recommendedPage(AttemptedTestsTest.testsScreen());
        synchronized (server.state) { // the test is withdrawn after the list showed it
            server.state.getAsJsonArray("tests").remove(server.find("tests", "quizId", "501"));
        }
        // The row is still in the page's list, so the instructions open, but the server no longer
        // knows the test.
        TestInstructionsActivity screen = open(page, "501");
        ServerRule.await("panel", () -> text(screen, R.id.tvDate).equals("This test is no longer available."));
        // Even for the missing test, four course content pages are still loaded.
        ServerRule.await("course content", () -> screen.contentPages.size() == 4);
    }
    /** TestActivity as the instructions' Start opens it. */
    static TestActivity takeTest(String quizId) throws InterruptedException {
        return start(instructions(quizId));
    }

    private static TestActivity start(TestInstructionsActivity screen) throws InterruptedException {
        // Start is tapped only after the test has loaded and tvTotalQuestions is filled.
        ServerRule.await("test shown", () -> !text(screen, R.id.tvTotalQuestions).isEmpty());
        screen.findViewById(R.id.rlStartQuiz).performClick();
        return Robolectric.buildActivity(TestActivity.class, awaitStarted(screen)).setup().get();
    }

    /** Picks option index of the question block n (0-based) as the user would tap it. */
    private static void choose(TestActivity test, int question, int option) {
        LinearLayout list = test.findViewById(R.id.llQuestions);
        // Each question occupies two children, its text and then its RadioGroup, so question q's
        // group is child 2q + 1; for example, question 1 is child 3.
        RadioGroup group = (RadioGroup) list.getChildAt(question * 2 + 1);
        // Clicking the option child goes through the RadioGroup the same way a user's tap does.
        group.getChildAt(option).performClick();
    }

    @Test
    public void anAttemptIsScoredFromTheAnswersAndItsResultShown() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        TestActivity test = takeTest("501");
        ServerRule.await("questions", () -> ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildCount() == 6);
        // Two of the three questions are answered and one is left, so an incorrect count of 1 and
        // an unattempted count of 1 leave one answer right.
        choose(test, 0, 1);
        choose(test, 1, 0);
        test.findViewById(R.id.tvSubmit).performClick();
        Intent next = awaitStarted(test);
        assertEquals(TestResultActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to -1, so an extra that is missing fails against each expected
        // value.
        assertEquals(4, next.getIntExtra("score", -1));
        assertEquals(1, next.getIntExtra("incorrectCount", -1));
        assertEquals(1, next.getIntExtra("unattemptedCount", -1));
        // The attempt is also stored on the server with the same score and the signed-in user's
        // id.
        JsonObject attempt = server.state.getAsJsonArray("attempts").get(0).getAsJsonObject();
        assertEquals(4, attempt.get("score").getAsInt());
        assertEquals(101, attempt.get("userId").getAsInt());

        // The result screen is built from the same intent, whose extras carry the score and
        // counts.
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, next).setup().get();
        assertEquals("Result: Electric Charges: Chapter Test", text(result, R.id.tvTitle));
        // The scorecard view exists only once its data has arrived, so the await checks that
        // tvScore is not null before reading it.
        ServerRule.await("scorecard", () -> result.findViewById(R.id.tvScore) != null);
        assertEquals("Score: 4 / 12", text(result, R.id.tvScore));
        ServerRule.await("next content", () -> text(result, R.id.tvTitleItem).equals("Electric Charges: Flash Cards"));
    }

    @Test
    public void aPaidTestsQuestionsAreRefusedOnceThePlanHasLapsed() throws Exception {
        StubServer server = ServerRule.server();
        // The user is premium when the instructions load, so Start is allowed there.
        server.userById("101").addProperty("premium", true);
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("502");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Optics Mock Test"));
        // Clearing premium after the instructions showed but before Start means the refusal can
        // only come when TestActivity fetches its questions.
        synchronized (server.state) { // the plan lapses before Start
            server.userById("101").addProperty("premium", false);
        }
        TestActivity test = start(screen);
        ServerRule.await("refusal", () -> text(test, R.id.tvStatus).equals("This test is part of a paid plan."));
        // No question views are added once the fetch is refused.
        assertEquals(0, ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildCount());
    }

    @Test
    public void anAttemptedTestOffersToAttemptItAgainBehindThePaywall() throws Exception {
        StubServer server = ServerRule.server();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", 101);
        attempt.addProperty("quizId", "501");
        // A seeded attempt at 501 makes the instructions show the options sheet rather than the
        // plain Start flow.
        server.state.getAsJsonArray("attempts").add(attempt);
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("501");
        ServerRule.await("options sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PaymentBaseActivity.class.getName(), next.getComponent().getClassName());
        // Attempt Again goes to the plans, with the source "Attempt Again", even though 501 is the
        // free test.
        assertEquals("Attempt Again", next.getStringExtra("source"));
    }
    @Test
    public void aOneTimeTestCannotBeAttemptedAgainEvenByASubscriber() throws Exception {
        StubServer server = ServerRule.server();
        server.userById("101").addProperty("premium", true);
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", 101);
        attempt.addProperty("quizId", "502");
        // Test 502 with an earlier attempt and a premium user: the refusal below holds even for a
        // subscriber.
        server.state.getAsJsonArray("attempts").add(attempt);
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("502");
        ServerRule.await("options sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAttemptAgain).performClick();
        assertEquals("This test can be attempted only once.", dialogMessage());
        // Only the dialog shows, and no screen is started.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    /** The row texts of list (item_discuss rows), laid out as on a tall screen. */
    static String rowTitle(RecyclerView list, int row) {
        // The list is laid out again on every call, so a row exists even after the list has
        // changed.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvRowTitle)).getText().toString();
    }

    /** Home, Tests: the attempted page's marked-for-review card opens the marked questions. */
    private static MarkedForReviewActivity markedForReview() throws InterruptedException {
        // A one-element array works as an out parameter: attemptedTests stores the hosting
        // activity in host[0], and that activity is read afterwards to catch the intent it
        // started.
        RecommendedTestActivity[] host = new RecommendedTestActivity[1];
        AttemptedTestsTest.attemptedTests(host).binding.cvMarkedForReview.performClick();
        return Robolectric.buildActivity(MarkedForReviewActivity.class, awaitStarted(host[0])).setup().get();
    }

    @Test
    public void theMarkedQuestionsShowFilterByTestAndAreAttempted() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        MarkedForReviewActivity screen = markedForReview();
        RecyclerView list = screen.findViewById(R.id.rvCustomList);
        // The seed holds two marked questions for user 101.
        ServerRule.await("marked questions", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("The force between two charges varies with distance r as", rowTitle(list, 0));
        screen.findViewById(R.id.cvTestName).performClick();
        ServerRule.await("test picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // testNames holds three entries, with "Optics Mock Test" at index 2, the row tapped in the
        // picker below.
        assertEquals(3, screen.testNames.size());
        assertEquals("Optics Mock Test", screen.testNames.get(2));
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rvTests);
        picker.measure(0, 0);
        picker.layout(0, 0, 720, 4000);
        // Picking the row only selects it; Confirm then applies the filter.
        picker.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        ServerRule.await("one test's questions", () -> list.getAdapter().getItemCount() == 1
                && screen.markedQuestions.get(0).getQuizId().equals("502"));
        assertEquals("Optics Mock Test", text(screen, R.id.tvTestName));
        screen.findViewById(R.id.tvAttempt).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        // isForMarkedQuestions tells TestActivity to ask the marked questions rather than a whole
        // test.
        assertTrue(next.getBooleanExtra("isForMarkedQuestions", false));

        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        ServerRule.await("the filtered marked question asked", () -> test.questions.size() == 1);
        // Child 0 of llQuestions is the first question's text, numbered from 1.
        assertEquals("1. Light travels fastest in", ((TextView) ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildAt(0)).getText().toString());
        choose(test, 0, 2);
        test.findViewById(R.id.tvSubmit).performClick();
        Intent result = awaitStarted(test);
        // Option 2 of the single question is answered, and the result is a score of 1 out of 1.
        assertEquals(1, result.getIntExtra("score", -1));
        assertEquals(1, result.getIntExtra("totalMarks", -1));
    }

    @Test
    public void unmarkingAQuestionRemovesItFromTheList() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        MarkedForReviewActivity screen = markedForReview();
        RecyclerView list = screen.findViewById(R.id.rvCustomList);
        ServerRule.await("marked questions", () -> list.getAdapter().getItemCount() == 2);
        // Called only for its measure and layout, so that row 0 exists before its action is
        // tapped.
        rowTitle(list, 0);
        list.getChildAt(0).findViewById(R.id.tvRowAction).performClick();
        ServerRule.await("row removed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.state.getAsJsonArray("markedQuestions").size());
        // After the first row is removed, the server keeps only the question with id "5021".
        assertEquals("5021", server.state.getAsJsonArray("markedQuestions").get(0).getAsJsonObject().get("questionId").getAsString());
    }

    @Test
    public void aQuestionIsMarkedForReviewDuringATestAndUnmarkedAgain() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        TestActivity test = takeTest("501");
        LinearLayout list = test.findViewById(R.id.llQuestions);
        ServerRule.await("questions", () -> list.getChildCount() == 6);
        RadioGroup first = (RadioGroup) list.getChildAt(1);
        // The mark control is the third child from the end of the question's RadioGroup, after its
        // options.
        TextView mark = (TextView) first.getChildAt(first.getChildCount() - 3);
        // The count is taken before marking, so the checks below do not depend on how many marks
        // the seed holds.
        int marked = server.state.getAsJsonArray("markedQuestions").size();
        mark.performClick();
        assertEquals("Marked", mark.getText().toString());
        ServerRule.await("marked on the server", () -> server.state.getAsJsonArray("markedQuestions").size() == marked + 1);
        // The new mark is appended after the existing ones, at index marked.
        JsonObject added = server.state.getAsJsonArray("markedQuestions").get(marked).getAsJsonObject();
        assertEquals("501", added.get("quizId").getAsString());
        assertEquals(test.questions.get(0).getQuestionId(), added.get("questionId").getAsString());
        // A second tap unmarks the question: the label goes back and the server's count returns to
        // the baseline.
        mark.performClick();
        assertEquals("Mark for review", mark.getText().toString());
        ServerRule.await("unmarked on the server", () -> server.state.getAsJsonArray("markedQuestions").size() == marked);
    }

    /** The result screen as TestActivity opens it once test 501 is submitted. */
    private static TestResultActivity result() throws InterruptedException {
        TestActivity test = takeTest("501");
        ServerRule.await("questions", () -> ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildCount() == 6);
        // Submitted with no answers chosen; the tests that use it need only the result screen, not
        // a score.
        test.findViewById(R.id.tvSubmit).performClick();
        return Robolectric.buildActivity(TestResultActivity.class, awaitStarted(test)).setup().get();
    }

    @Test
    public void aStudyReminderGoesToTheCalendarWithTheTestsLink() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        // A calendar activity is registered for ACTION_EDIT with the event MIME type, so that
        // intent resolves to an activity in this test.
        android.content.pm.ResolveInfo calendar = new android.content.pm.ResolveInfo();
        calendar.activityInfo = new android.content.pm.ActivityInfo();
        calendar.activityInfo.packageName = "com.example.calendar";
        calendar.activityInfo.name = "com.example.calendar.EditEvent";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event"), calendar);
        TestInstructionsActivity screen = instructions("501");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Electric Charges: Chapter Test"));
        screen.findViewById(R.id.ivAddToCal).performClick();
        Intent event = awaitStarted(screen);
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Study Reminder: Electric Charges: Chapter Test", event.getStringExtra("title"));
        // The reminder's description ends with the test's link, which carries ref=101, the
        // signed-in user's id.
        assertTrue(event.getStringExtra("description").endsWith("https://valmerix.example/c/3/501?ref=101&l=30"));
    }

    @Test
    public void aResultIsSharedWithItsLink() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestResultActivity screen = result();
        screen.findViewById(R.id.ivShare).performClick();
        Intent chooser = awaitStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is read from
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I took Result: Electric Charges: Chapter Test on ValmeRix: https://valmerix.example/c/5/501?ref=101&l=36",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingAResultAsksForARatingAndSendsIt() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        TestResultActivity screen = result();
        // Back does not leave at once; it first asks for a rating.
        screen.onBackPressed();
        ServerRule.await("rating dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Did you like the test?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogTitle)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        ServerRule.await("rating kept", () -> server.state.getAsJsonArray("ratings").size() == 1);
        JsonObject rating = server.state.getAsJsonArray("ratings").get(0).getAsJsonObject();
        // The rating is kept with the test id "501" and like set to true, and the screen then
        // finishes.
        assertEquals("501", rating.get("id").getAsString());
        assertTrue(rating.get("like").getAsBoolean());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidTestBoughtFromItsInstructionsCanThenBeStarted() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        TestInstructionsActivity screen = instructions("502");
        ServerRule.await("test shown", () -> text(screen, R.id.tvTestName).equals("Optics Mock Test"));
        screen.findViewById(R.id.rlStartQuiz).performClick();
        // The plans are started for a result, and the instructions must stay open so they can
        // receive it.
        Intent plans = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(!screen.isFinishing());
        synchronized (server.state) { // the plan is bought on the payment screen
            server.userById("101").addProperty("premium", true);
        }
        // RESULT_OK is delivered only after the server marks the user premium, so the screen's
        // check that follows sees the purchase.
        shadowOf(screen).receiveResult(plans, Activity.RESULT_OK, null);
        // Start is tapped again only once startQuiz reports the test as purchased.
        ServerRule.await("bought", () -> screen.startQuiz.isPurchased());
        screen.findViewById(R.id.rlStartQuiz).performClick();
        assertEquals(TestActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }
}
