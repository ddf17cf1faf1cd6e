/*
 * Checks the practice-test builder and the chapter-wise and incorrect-question flows under
 * Robolectric against a stub server. A test starts TestActivity with a chosen count and level,
 * answers questions, and reads the score from the intent for TestResultActivity. The helpers open
 * screens from home's labelled entries and tap RecyclerView rows after forcing a layout, because a
 * list has no view holders until it is measured and laid out. Some tests add to the server's
 * attempts array before sign-in, so the screens load a past practice count or incorrect questions
 * on first load. Timers are run by advancing the main looper's clock instead of waiting in real
 * time.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestCourseActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.fragment.DynamicTestBottomSheet;
import com.valmerix.home.HomeActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** The screen that home's button for the user's course opens. */
    private static <T extends android.app.Activity> T fromHome(String label, Class<T> screen) {
        // Home is built fresh on each call. ExploreTest.tapOnHome clicks the entry with that
        // label, and the started intent must name the expected screen before that screen is built.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ExploreTest.tapOnHome(home, label);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The practice test builder, from home's "Practice test" of the user's course. */
    private static DynamicTestActivity builder() {
        return fromHome("Practice test: Physics for Class 12", DynamicTestActivity.class);
    }

    private static void tapRow(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 720 by 4000 layout gives rows room to be
        // bound. findViewHolderForAdapterPosition returns null for a position with no bound row,
        // and the click then throws NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The chapter-wise test screen, from home, once its chapters and the user's practice count are in. */
    private static TestCourseActivity chapterWise(String count) throws InterruptedException {
        TestCourseActivity screen = fromHome("Chapter-wise test: Physics for Class 12", TestCourseActivity.class);
        // The wait needs both the chapter list and the practice count, so the Proceed checks run
        // on a loaded screen. The count is compared as text, for example "5" after five added
        // attempts.
        ServerRule.await("chapters and count", () -> screen.chapters != null
                && screen.binding.tvFromAttemptQuestion.getText().toString().equals("Practice tests you created: " + count));
        return screen;
    }

    @Test
    public void aChapterWiseTestAsksTheChosenCountOfTheChaptersQuestionsAtTheLevelAndIsSubmittedWhenItsTimeIsUp() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestCourseActivity screen = chapterWise("0");
        // Proceeding before any chapter is ticked must only show a toast.
        screen.binding.cvProceed.performClick();
        assertEquals("Select atleast one chapter.", ShadowToast.getTextOfLatestToast());
        // Ticking row 0, the first chapter, lets Proceed open the question-count sheet.
        tapRow(screen.binding.rvTestsChapter, 0);
        screen.binding.cvProceed.performClick();
        // Idling runs the work that shows the sheet. The sheet's binding stays null until its view
        // is made, which is why the wait checks it.
        shadowOf(getMainLooper()).idle();
        DynamicTestBottomSheet sheet = screen.dynamicDialog;
        // The chosen chapter has five medium questions and no hard ones.
        ServerRule.await("question counts", () -> sheet.binding != null
                && sheet.binding.tvMedium.getText().toString().equals("Medium: 5 questions"));
        assertEquals("Hard: 0 questions", sheet.binding.tvHard.getText().toString());
        // Start with no level chosen must start nothing.
        sheet.binding.tvStartTest.performClick();
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        // Medium is chosen, then the first count row and the second time-limit row. The started
        // test gets count 5 and quesLevel 2, so medium is level 2 here, while easy is 1 in the
        // builder test.
        sheet.binding.tvMedium.performClick();
        tapRow(sheet.binding.rvQuestionCount, 0);
        tapRow(sheet.binding.rvTimeLimit, 1);
        sheet.binding.tvStartTest.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("count", 0));
        assertEquals(2, next.getIntExtra("quesLevel", -1));
        // The chapter screen finishes itself after starting the test, which shows once the looper
        // has run.
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        LinearLayout questions = test.findViewById(R.id.llQuestions);
        // Each question adds two children to llQuestions, a text and then a RadioGroup, so child 1
        // is the first group and five questions make ten children.
        ServerRule.await("five medium questions of the free tests", () -> questions.getChildCount() == 10);
        // a second may have ticked while the questions were awaited
        assertTrue(((TextView) test.findViewById(R.id.tvTimer)).getText().toString().matches("Time left: (60:00|59:5\\d)"));
        ((RadioGroup) questions.getChildAt(1)).getChildAt(2).performClick();
        // Sixty minutes of looper time run the timer out, so the test submits by itself. Only one
        // answer was picked, and a score of 1 with 4 unattempted means it was right.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(60));
        // TestsTest.awaitStarted hands back the intent the test screen starts once it has
        // submitted.
        Intent result = TestsTest.awaitStarted(test);
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("score", -1));
        assertEquals(4, result.getIntExtra("unattemptedCount", -1));
    }

    @Test
    public void pastFourPracticeTestsTheChapterWiseTestOffersThePlans() throws Exception {
        StubServer server = ServerRule.server();
        // Five practice attempts for user 101 raise the count above four, and proceeding must then
        // show the plans sheet instead of the question-count sheet.
        for (int i = 0; i < 5; i++) {
            JsonObject attempt = new JsonObject();
            attempt.addProperty("userId", 101);
            attempt.addProperty("quizId", "practice");
            server.state.getAsJsonArray("attempts").add(attempt);
        }
        ServerRule.signIn("101");
        TestCourseActivity screen = chapterWise("5");
        tapRow(screen.binding.rvTestsChapter, 0);
        screen.binding.cvProceed.performClick();
        // bottomSheetDialog is the plans sheet, and dynamicDialog staying null shows the count
        // sheet was never made.
        assertTrue(screen.bottomSheetDialog.isShowing());
        assertEquals(null, screen.dynamicDialog);
        // View plans must start the payment screen.
        screen.bottomSheetDialog.findViewById(R.id.btnViewPlans).performClick();
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * count is a grid position, not a number of questions: position 0 gives count 5 in the builder
     * test. The cell's view is taken from the grid's adapter with no convertView and clicked
     * directly, and level is a row position in the difficulty list.
     */
    private static void pick(DynamicTestActivity screen, int count, int level) {
        GridView grid = screen.binding.gridView;
        grid.getAdapter().getView(count, null, grid).findViewById(R.id.cvNumber).performClick();
        tapRow(screen.binding.rvDifficultyLevel, level);
    }

    @Test
    public void aPracticeTestIsMadeOfTheCoursesQuestionsAtTheChosenLevelAndScored() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        DynamicTestActivity screen = builder();
        // The builder first shows a help dialog, which must close when OK is pressed, before any
        // pick is made.
        ServerRule.await("help", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Grid position 0 and difficulty row 0 must start a test with count 5 and quesLevel 1.
        pick(screen, 0, 0);
        screen.binding.tvCreateTest.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("count", 0));
        assertEquals(1, next.getIntExtra("quesLevel", -1));

        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        LinearLayout questions = test.findViewById(R.id.llQuestions);
        // Only three easy questions come back, so six children appear although five were asked
        // for, and totalMarks 3 below agrees.
        ServerRule.await("easy questions of the free tests", () -> questions.getChildCount() == 6);
        ((RadioGroup) questions.getChildAt(1)).getChildAt(1).performClick();
        ((RadioGroup) questions.getChildAt(5)).getChildAt(2).performClick();
        // Two answers were picked, option 1 of the first question and option 2 of the third, and a
        // score of 1 out of 3 means only one of them was right.
        test.findViewById(R.id.tvSubmit).performClick();
        ServerRule.await("result", () -> shadowOf(test).peekNextStartedActivity() != null);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("score", -1));
        assertEquals(3, result.getIntExtra("totalMarks", -1));
        // The submitted attempt is stored with quizId "practice", the same value the chapter-wise
        // count test adds.
        JsonObject attempt = server.state.getAsJsonArray("attempts").get(0).getAsJsonObject();
        assertEquals("practice", attempt.get("quizId").getAsString());
    }

    @Test
    public void nothingIsCreatedUntilACountAndALevelArePicked() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        DynamicTestActivity screen = builder();
        // Only grid position 1 is picked, with no level, so Create test must start nothing.
        screen.binding.gridView.getAdapter().getView(1, null, screen.binding.gridView).findViewById(R.id.cvNumber).performClick();
        screen.binding.tvCreateTest.performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // The practice count still loads and shows 0 for a user with no added attempts.
        ServerRule.await("count shown", () -> screen.binding.tvNumberOfTests.getText().toString().equals("Practice tests you created: 0"));
    }

    @Test
    public void theIncorrectQuestionsPagePractisesTheWronglyAnsweredQuestions() throws Exception {
        StubServer server = ServerRule.server();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", 101);
        attempt.addProperty("quizId", "503");
        // A copy of quiz 503's first question, answered with option 2, is stored in the attempt.
        // deepCopy keeps the added selectedOption out of the server's tests entry.
        JsonObject wrong = server.find("tests", "quizId", "503").getAsJsonArray("questions").get(0).getAsJsonObject().deepCopy();
        wrong.addProperty("selectedOption", 2);
        com.google.gson.JsonArray questions = new com.google.gson.JsonArray();
        questions.add(wrong);
        attempt.add("questions", questions);
        server.state.getAsJsonArray("attempts").add(attempt);
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home entry is found by the text of the string resource, and the practice button is
        // then clicked.
        ExploreTest.tapOnHome(home, home.getString(R.string.practice_your_incorrect_questions));
        home.findViewById(R.id.tvPracticeIncorrectQuestion).performClick();
        Intent practice = TestsTest.awaitStarted(home);
        assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
        // The started test must carry isForIncorrectQuestions set to true.
        assertTrue(practice.getBooleanExtra("isForIncorrectQuestions", false));
    }

    @Test
    public void aCoursesTestsSectionPractisesTheCoursesIncorrectQuestions() throws Exception {
        StubServer server = ServerRule.server();
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", 101);
        attempt.addProperty("quizId", "501");
        // courseId 11 and incorrectCount 1 link the attempt to the course whose tests section is
        // opened below.
        attempt.addProperty("courseId", "11");
        attempt.addProperty("incorrectCount", 1);
        JsonObject wrong = server.find("tests", "quizId", "501").getAsJsonArray("questions").get(0).getAsJsonObject().deepCopy();
        // (rightOption + 1) % 4 always differs from rightOption. With rightOption 3 it gives 0, so
        // the copy counts as wrong whatever the stored answer is.
        wrong.addProperty("selectedOption", (wrong.get("rightOption").getAsInt() + 1) % 4);
        com.google.gson.JsonArray questions = new com.google.gson.JsonArray();
        questions.add(wrong);
        attempt.add("questions", questions);
        server.state.getAsJsonArray("attempts").add(attempt);
        com.valmerix.Course.CourseActivity course = ContentTest.openPhysicsCourse();
        // The tests section is opened only after the course details have loaded.
        ServerRule.await("course", () -> course.courseViewModel.getCourseDetails().getValue() != null);
        com.valmerix.activity.HeaderSingleViewActivity section = ContentTest.clickAndOpen(course,
                course.getString(R.string.tests), com.valmerix.activity.HeaderSingleViewActivity.class);
        // The practice card must become visible and name the course in its text before Continue is
        // clicked.
        ServerRule.await("practice offered", () -> section.binding.practiceIncorrect.getVisibility() == android.view.View.VISIBLE);
        assertEquals("All your incorrect questions of Physics for Class 12", section.binding.totalQues.getText().toString());
        section.binding.tvContinue.performClick();
        Intent practice = TestsTest.awaitStarted(section);
        assertEquals(TestActivity.class.getName(), practice.getComponent().getClassName());
        assertTrue(practice.getBooleanExtra("isForIncorrectQuestions", false));
    }
}
