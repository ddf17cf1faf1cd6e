/*
 * Runs the app's course, document, flash-card, saved-list, planner, feedback and recommendation
 * screens under Robolectric against a StubServer, and checks both what the screens show and what
 * the server ends up holding. Each test gets a server from ServerRule.server(), signs a user in
 * (mostly user 101), builds HomeActivity and moves on by tapping visible text through
 * clickAndOpen. clickAndOpen checks which activity the tap started and builds that activity from
 * the same intent, so its extras carry over. Assertions read the stub's JSON state (users,
 * contents, feedback) and its received log of request strings, which are matched by method-name
 * prefix and by parameter substrings. ServerRule.finish() runs after each test, pairing with the
 * ServerRule.server() call at the start of each test.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.Course.CourseActivity;
import com.valmerix.Course.SubCourseActivity;
import com.valmerix.activity.AllDocsOfCourses;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.MySavedListActivity;
import com.valmerix.activity.HeaderSingleViewActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SavedDocVideoActivity;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.activity.ScrollListenerImpl;
import com.valmerix.contentLearn.DocViewerActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.server.StubServer;
import com.valmerix.ui.FlashCardActivityNew;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * JUnit runs this after every test, so ServerRule.finish() closes out the server and sign-in
     * that the test set up through ServerRule.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** The first text view under root whose text starts with text, or null. */
    static TextView findText(View root, String text) {
        // A depth-first walk that checks the node itself before its children and visits children
        // in index order, so the first match in layout order wins. The match is on a prefix: for
        // example findText(videos, "Current") returns the "Current Electricity" row, and the
        // caller then asserts the full text. The walk returns null when nothing matches, and
        // callers use that null to test for absence.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same depth-first walk as findText, but looks for the first ListView. It is used to
     * reach the list inside a popup window's content view.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Activity> T clickAndOpen(Activity from, String text, Class<T> type) throws Exception {
        // The label is text the screen may fill in only after a server reply, so the tap waits
        // until the text can be found. The view is then looked up a second time because the await
        // condition returns only a boolean.
        ServerRule.await("'" + text + "' shown", () -> findText(from.getWindow().getDecorView(), text) != null);
        findText(from.getWindow().getDecorView(), text).performClick();
        // getNextStartedActivity takes the oldest intent from the activity's started queue, so
        // each tap consumes exactly one intent. If the tap started nothing, next is null and the
        // following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume with the tapped intent,
        // so any extras the source put on it (course id, content id, source) reach the screen
        // under test.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Home's course entry, as user 101 signed in sees it. */
    static CourseActivity openPhysicsCourse() throws Exception {
        // Sign-in comes before HomeActivity is built, so home is created for user 101.
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return clickAndOpen(home, "Physics for Class 12", CourseActivity.class);
    }

    private static JsonArray saved(StubServer server) {
        JsonObject user = server.userById("101");
        // A user who has never saved anything has no savedContent key, and counts as an empty list
        // so that size() == 0 checks hold. Gson's getAsJsonArray returns the stored array itself,
        // so repeated polls see the server's later changes.
        return user.has("savedContent") ? user.getAsJsonArray("savedContent") : new JsonArray();
    }

    @Test
    public void aCourseShowsItsChaptersWithLockedContentMarked() throws Exception {
        ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        // Waiting for the Optics row confirms that the chapter list has been drawn before the rows
        // are checked.
        ServerRule.await("chapters", () -> findText(course.findViewById(R.id.llContents), "Optics") != null);
        assertEquals("Physics for Class 12", ((TextView) course.findViewById(R.id.tvCourseName)).getText().toString());
        assertEquals("Coulomb's law", findText(course.findViewById(R.id.llContents), "Coulomb").getText().toString());
        // A locked row carries the marker escape in its text, and the free Coulomb row above it
        // does not.
        assertTrue(findText(course.findViewById(R.id.llContents), "Electric field lines").getText().toString().contains("\uD83D\uDD12"));
    }

    @Test
    public void aCoursesDocumentsSectionListsItsChaptersAndFreeHidesTheLockedOnes() throws Exception {
        ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        // Waits for the view model's course details before the Docs entry is opened, so the
        // section opens only after the course has loaded.
        ServerRule.await("course", () -> course.courseViewModel.getCourseDetails().getValue() != null);
        HeaderSingleViewActivity section = clickAndOpen(course, course.getString(R.string.docs), HeaderSingleViewActivity.class);
        RecyclerView list = section.binding.rvContent;
        ServerRule.await("chapters", () -> list.getAdapter() != null);
        // Under Robolectric a RecyclerView binds no rows until it is measured and laid out.
        // Without these two calls findText would find nothing. The 720x4000 bounds are tall enough
        // for every chapter row to bind.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertEquals("Physics for Class 12", section.binding.toolbar.tvTitle.getText().toString());
        assertEquals("Electric Charges", findText(list, "Electric Charges").getText().toString());
        assertTrue(findText(list, "Electric field lines").getText().toString().contains("\uD83D\uDD12"));
        // Tapping Free selects the filter. The list is laid out again so the filtered rows are
        // bound before the locked row is checked for absence.
        section.binding.tvFree.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        assertTrue(section.binding.tvFree.isSelected());
        assertNull(findText(list, "Electric field lines"));
        assertNotNull(findText(list, "Coulomb's law"));

        // the videos section lists each chapter's videos as well
        RecyclerView videos = clickAndOpen(course, course.getString(R.string.videos), HeaderSingleViewActivity.class).binding.rvContent;
        ServerRule.await("video chapters", () -> videos.getAdapter() != null);
        videos.measure(0, 0);
        videos.layout(0, 0, 720, 4000);
        assertEquals("Current Electricity", findText(videos, "Current").getText().toString());
        assertNotNull(findText(videos, "Ohm's law explained"));
    }

    @Test
    public void savingADocumentAddsItToTheUsersListAndUnsavingDropsIt() throws Exception {
        StubServer server = ServerRule.server();
        DocViewerActivity doc = clickAndOpen(openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        ServerRule.await("document", () -> doc.mContVModel.getContentDetails().getValue() != null);
        assertTrue(((TextView) doc.findViewById(R.id.tvBody)).getText().toString().startsWith("Two point charges"));
        doc.findViewById(R.id.llSave).performClick();
        ServerRule.await("saved on the server", () -> saved(server).size() == 1);
        // 5001 is the content id of the Coulomb's law document, the same id the rating test finds
        // in its feedback record.
        assertEquals(5001, saved(server).get(0).getAsInt());
        assertEquals("Saved to my list", ((TextView) doc.findViewById(R.id.saveText)).getText().toString());

        // Waits 1.6 s, which is longer than the 1.5 s repeat window tested below, so the unsave
        // tap is not dropped as a double tap. The unsave goes through bottomSaveIcon, a second
        // control for the same toggle.
        Thread.sleep(1600);
        doc.findViewById(R.id.bottomSaveIcon).performClick();
        ServerRule.await("removed on the server", () -> saved(server).size() == 0);
        assertEquals("Save to my list", ((TextView) doc.findViewById(R.id.saveText)).getText().toString());
    }

    @Test
    public void aSecondTapWithinOneAndAHalfSecondsIsIgnored() throws Exception {
        StubServer server = ServerRule.server();
        DocViewerActivity doc = clickAndOpen(openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        ServerRule.await("document", () -> doc.mContVModel.getContentDetails().getValue() != null);
        doc.findViewById(R.id.llSave).performClick();
        // Two taps in a row: only the first counts. The second must neither remove the save nor
        // send a removeFromSavedList request.
        doc.findViewById(R.id.llSave).performClick();
        ServerRule.await("saved on the server", () -> saved(server).size() == 1);
        assertEquals("Saved to my list", ((TextView) doc.findViewById(R.id.saveText)).getText().toString());
        // server.received records each request as a string that starts with its method name.
        // Counting by prefix shows that no removal was ever sent.
        assertEquals(0, server.received.stream().filter(r -> r.startsWith("removeFromSavedList")).count());
    }

    @Test
    public void lockedContentStaysLockedUnlessTheUserHasPaid() throws Exception {
        StubServer server = ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        DocViewerActivity locked = clickAndOpen(course, "Electric field lines", DocViewerActivity.class);
        ServerRule.await("document", () -> locked.mContVModel.getContentDetails().getValue() != null);
        assertEquals("This content is locked. Buy a plan to open it.",
                ((TextView) locked.findViewById(R.id.tvBody)).getText().toString());
        locked.findViewById(R.id.tvViewPlans).performClick();
        Intent plans = shadowOf(locked).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The plans intent names where the payment screen was opened from in its source extra.
        assertEquals("ValmeRix Pricing Content Tab", plans.getStringExtra("source"));

        // Sets premium on the stub's stored user object in place. Opening the same document again
        // from the course then returns the full body, because the lock is decided when the
        // document is fetched.
        server.userById("101").addProperty("premium", true);
        DocViewerActivity paid = clickAndOpen(course, "Electric field lines", DocViewerActivity.class);
        ServerRule.await("document", () -> paid.mContVModel.getContentDetails().getValue() != null);
        assertTrue(((TextView) paid.findViewById(R.id.tvBody)).getText().toString().startsWith("Field lines start"));
        assertEquals(View.GONE, paid.findViewById(R.id.tvViewPlans).getVisibility());
    }

    @Test
    public void viewAllReturnsToTheCourseOrOpensIt() throws Exception {
        ServerRule.server();
        DocViewerActivity fromCourse = clickAndOpen(openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        fromCourse.findViewById(R.id.btnViewAll).performClick();
        // When the document was opened from its course, View all finishes the viewer and goes back
        // to that course instead of starting a new one.
        assertTrue(fromCourse.isFinishing());

        // opened from the recommendations page's row
        RecommendedDocFragment page = openRecommendations();
        RecyclerView list = page.binding.rvRecommendedContent;
        ServerRule.await("recommended", () -> findText(list, "Molarity and molality") != null);
        // findContainingItemView climbs from the title text to the row, so the tap reaches the
        // row's own click handler.
        list.findContainingItemView(findText(list, "Molarity and molality")).performClick();
        DocViewerActivity doc = Robolectric.buildActivity(DocViewerActivity.class,
                shadowOf(page.requireActivity()).getNextStartedActivity()).setup().get();
        ServerRule.await("document", () -> doc.mContVModel.getContentDetails().getValue() != null);
        doc.findViewById(R.id.btnViewAll).performClick();
        Intent next = shadowOf(doc).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        // Opened from a recommendation, there is no course underneath, so View all starts
        // CourseActivity for the document's course, 21, and passes it as both courseId and
        // baseCourseId.
        assertEquals("21", next.getStringExtra("courseId"));
        assertEquals("21", next.getStringExtra("baseCourseId"));
    }

    @Test
    public void aReportedProblemReachesTheServerAndABlankOneDoesNot() throws Exception {
        StubServer server = ServerRule.server();
        DocViewerActivity doc = clickAndOpen(openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        doc.findViewById(R.id.btnReportProblem).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.messageEditText)).setText("   ");
        sheet.findViewById(R.id.btnSend).performClick();
        // The 300 ms wait gives any send time to reach the server before the test asserts that
        // none did.
        Thread.sleep(300);
        assertEquals(0, server.received.stream().filter(r -> r.startsWith("sendFeedback")).count());
        assertTrue(sheet.isShowing());

        ((EditText) sheet.findViewById(R.id.messageEditText)).setText("The formula has a typo");
        sheet.findViewById(R.id.btnSend).performClick();
        ServerRule.await("feedback kept", () -> server.state.getAsJsonArray("feedback").size() == 1);
        JsonObject feedback = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        // A reported problem is stored with the prefix "Problem Reported: ", a rating of "0" and
        // the signed-in user's id.
        assertEquals("Problem Reported: The formula has a typo", feedback.get("message").getAsString());
        assertEquals("0", feedback.get("rating").getAsString());
        assertEquals("101", feedback.get("userId").getAsString());
        ServerRule.await("sheet closed", () -> !sheet.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseFeedbackNeedsACommentAndIsSentWithItsRatingOnce() throws Exception {
        StubServer server = ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        course.findViewById(R.id.btnFeedback).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sending with no comment is refused with a toast, and the sheet stays up.
        sheet.findViewById(R.id.btnSend).performClick();
        assertEquals("Please share your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        ((android.widget.RatingBar) sheet.findViewById(R.id.rbCourse)).setRating(4);
        ((EditText) sheet.findViewById(R.id.etFeedback)).setText("  Clear notes  ");
        sheet.findViewById(R.id.btnSend).performClick();
        assertFalse(sheet.isShowing());
        ServerRule.await("feedback kept", () -> server.state.getAsJsonArray("feedback").size() == 1);
        JsonObject feedback = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("Clear notes", feedback.get("message").getAsString());
        assertEquals("4", feedback.get("rating").getAsString());
        assertEquals("11", feedback.get("courseId").getAsString());

        // A second sheet with a non-empty comment still gets the prompt toast and adds nothing, so
        // feedback for this course is accepted only once. The 300 ms wait lets a wrongly sent
        // request arrive before the count is checked.
        course.findViewById(R.id.btnFeedback).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.etFeedback)).setText("Once more");
        again.findViewById(R.id.btnSend).performClick();
        assertEquals("Please share your feedback", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(1, server.state.getAsJsonArray("feedback").size());
    }

    @Test
    public void ratingADocumentSendsTheCommentAndThanksTheUser() throws Exception {
        StubServer server = ServerRule.server();
        DocViewerActivity doc = clickAndOpen(openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        doc.findViewById(R.id.btnRate).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etComment)).setText("Very helpful");
        // Submitting closes the sheet at once. The feedback record, tied to document 5001, is
        // checked after it reaches the server, and the thanks toast follows.
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertFalse(sheet.isShowing());
        ServerRule.await("feedback kept", () -> server.state.getAsJsonArray("feedback").size() == 1);
        JsonObject feedback = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("Very helpful", feedback.get("message").getAsString());
        assertEquals("5001", feedback.get("conId").getAsString());
        ServerRule.await("thanks", () -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resettingThePlannerPlansTheCourseAnewFromToday() throws Exception {
        StubServer server = ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        ServerRule.await("chapters", () -> findText(course.findViewById(R.id.llContents), "Optics") != null);
        course.findViewById(R.id.btnPlanner).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Reset schedule plans the course again from today over 30 days. The expected end is
        // computed the same way: with today's date D, end is D + 30 in ISO form.
        sheet.findViewById(R.id.rbResetSchedule).performClick();
        sheet.findViewById(R.id.btnApply).performClick();
        String end = LocalDate.now().plusDays(30).toString();
        ServerRule.await("plan saved", () -> server.userById("101").has("planners"));
        // The plan is kept on the user under planners, keyed by course id "11", with the end date
        // as its value. The request log must show an updatePlannerDays call with days=30.
        assertEquals(end, server.userById("101").getAsJsonObject("planners").get("11").getAsString());
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("updatePlannerDays") && r.contains("days=30")));
        ServerRule.await("plan shown", () -> ((TextView) course.findViewById(R.id.tvPlanner)).getText().toString()
                .equals("Study plan ends on " + end));
        // The schedule gives a date for each chapter. Optics is expected to end on the plan's end
        // date.
        assertTrue(((TextView) course.findViewById(R.id.tvSchedule)).getText().toString().contains("Optics: " + end));
    }

    @Test
    public void aNewEndDateIsSavedAndOneInThePastIsRefused() throws Exception {
        StubServer server = ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        course.findViewById(R.id.btnPlanner).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.rbChangeEndDate).performClick();
        // Change end date closes the sheet and opens a DatePickerDialog in its place.
        sheet.findViewById(R.id.btnApply).performClick();
        assertFalse(sheet.isShowing());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate past = LocalDate.now().minusDays(2);
        // DatePicker months are 0-based, so LocalDate's 1-based month value is reduced by one.
        picker.updateDate(past.getYear(), past.getMonthValue() - 1, past.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // A date two days in the past is refused with a toast, and no planners entry is written.
        ServerRule.await("refusal", () -> "The end date must be after today".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.userById("101").has("planners"));

        // showPlannerDialog is called directly to open the picker again without going back through
        // the sheet. A date 10 days ahead is then accepted, shown on the course and saved under
        // course 11.
        course.showPlannerDialog();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate end = LocalDate.now().plusDays(10);
        picker.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await("plan shown", () -> ((TextView) course.findViewById(R.id.tvPlanner)).getText().toString()
                .equals("Study plan ends on " + end));
        assertEquals(end.toString(), server.userById("101").getAsJsonObject("planners").get("11").getAsString());
    }

    @Test
    public void refreshingSubCoursesFetchesTheCourseDetailsAgain() throws Exception {
        StubServer server = ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        // The sub-courses button becomes visible only once course details arrive, so the test
        // waits for it before tapping.
        ServerRule.await("sub-courses button", () -> course.findViewById(R.id.btnSubCourses).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.btnSubCourses).performClick();
        Intent next = shadowOf(course).getNextStartedActivity();
        SubCourseActivity sub = Robolectric.buildActivity(SubCourseActivity.class, next).setup().get();
        ServerRule.await("chapters", () -> findText(sub.findViewById(R.id.llChapters), "Optics") != null);
        assertNotNull(findText(sub.findViewById(R.id.llSubCourses), "Physics: Optics Drill"));

        // Renames sub-course 12 in the stub's store. The refresh then has to fetch again for the
        // new name to appear.
        server.find("courses", "courseId", "12").addProperty("courseName", "Optics Drill, revised");
        sub.findViewById(R.id.btnRefresh).performClick();
        ServerRule.await("refreshed", () -> findText(sub.findViewById(R.id.llSubCourses), "Optics Drill, revised") != null);
        // After the refresh there are exactly two getAllCourseDetails requests for course 11 with
        // userTriggered=true, the refresh being one of them.
        assertEquals(2, server.received.stream().filter(r -> r.startsWith("getAllCourseDetails")
                && r.contains("courseId=11") && r.contains("userTriggered=true")).count());
        findText(sub.findViewById(R.id.llSubCourses), "Optics Drill, revised").performClick();
        // Tapping a sub-course passes that sub-course's own id, 12, as courseId.
        assertEquals("12", shadowOf(sub).getNextStartedActivity().getStringExtra("courseId"));
    }

    /** The documents hub's first page. */
    private static AllDocsOfCourses documentsTab(RecommendedDocActivity docs) {
        // Picks the AllDocsOfCourses fragment from the hub's fragments. Optional.get() throws if
        // the hub has none.
        return (AllDocsOfCourses) docs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllDocsOfCourses).findFirst().get();
    }

    @Test
    public void theDocumentsHubListsTheCoursesOfTheUsersCategoryAndPagesTheirChapters() throws Exception {
        StubServer server = ServerRule.server();
        // a second exam with a course holding a document, and a course of the first whose content is all locked
        server.userById("101").getAsJsonArray("categoryIds").add("7");
        // The user joins category 7 and courses 21 and 31. Course 31 gets one free document, and
        // document 5005 is made paid, so its course has only locked content.
        server.userById("101").getAsJsonArray("courses").add(new Gson().fromJson("{courseId: '21'}", JsonObject.class));
        server.userById("101").getAsJsonArray("courses").add(new Gson().fromJson("{courseId: '31'}", JsonObject.class));
        server.state.getAsJsonArray("contents").add(new Gson().fromJson("{conId: 3101, courseId: '31', chapterName: 'Mock Test 1',"
                + " type: 't', title: 'Mock test tips', body: 'Read every question.', isFree: true}", JsonObject.class));
        server.find("contents", "conId", "5005").addProperty("isFree", false);
        // Sign-in and home come after the stub has been changed, so home loads the changed user.
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's enrolled courses must have loaded before the hub is opened.
        ServerRule.await("learn tab", () -> home.getHomeViewModel().enrolledCourses.getValue() != null);
        AllDocsOfCourses fragment = documentsTab(clickAndOpen(home, "Documents", RecommendedDocActivity.class));
        View tab = fragment.requireView();
        ServerRule.await("course listed", () -> findText(tab, "Physics for Class 12") != null);
        assertEquals("Class 12 package", ((TextView) tab.findViewById(R.id.tvAddExamTitle)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rvCourseCategories).getVisibility());

        findText(tab, "Physics for Class 12").performClick();
        RecyclerView chapters = tab.findViewById(R.id.rvContent);
        // a short list that ends on screen may ask for its next page as soon as it is laid out
        ServerRule.await("first page", () -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() >= 2);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        assertEquals("Electric Charges", fragment.getChapterList().get(0).getChapterName());

        // Robolectric does not scroll, so onScrolled is called directly with a downward dy of 40
        // to trigger the next page.
        new ScrollListenerImpl(fragment).onScrolled(chapters, 0, 40);
        ServerRule.await("second page", () -> chapters.getAdapter().getItemCount() == 3);
        assertEquals("Optics", fragment.getChapterList().get(2).getChapterName());
        assertFalse(fragment.getHasMore());
        // The second page is requested after the last chapter of the first page, 1102. Its one
        // chapter, Optics, brings the count to 3 and leaves getHasMore() false.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getCourseAllDoc") && r.contains("lastchapterid=1102")));

        // the next opening, from the courses and exams kept: the locked course's sheet gives its
        // exam's price, and an exam's chip shows that exam's courses
        AllDocsOfCourses again = documentsTab(clickAndOpen(home, "Documents", RecommendedDocActivity.class));
        View hub = again.requireView();
        ServerRule.await("locked course", () -> findText(hub, "Chemistry for Class 12 \uD83D\uDD12") != null);
        findText(hub, "Chemistry for Class 12").performClick();
        // Tapping the locked course opens the subscription sheet, whose price line names the
        // exam's package and its lowest plan.
        ServerRule.await("sheet", () -> again.getSubscriptionDialog().isShowing());
        assertEquals("Class 12 Complete: plans from \u20b9999",
                ((TextView) again.getSubscriptionDialog().findViewById(R.id.tvPlanPrice)).getText().toString());
        // Tapping the JEE Main chip changes the title and leaves only that exam's courses in the
        // adapter.
        findText(hub, "JEE Main").performClick();
        assertEquals("JEE Main package", ((TextView) hub.findViewById(R.id.tvAddExamTitle)).getText().toString());
        assertEquals(2, again.getDocsAdapter().getItemCount()); // its header and its one course
        assertEquals("JEE Main Mock Tests", again.getCourseList().get(0).getCourseName());
    }

    @Test
    public void theDocumentsHubOfAUserWithoutCoursesSaysThereAreNone() throws Exception {
        ServerRule.server();
        // User 102 has no courses, so the hub's empty-state text is expected.
        ServerRule.signIn("102");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView noData = documentsTab(clickAndOpen(home, "Documents", RecommendedDocActivity.class))
                .requireView().findViewById(R.id.tvNoData);
        ServerRule.await("empty state", () -> "No documents found".equals(noData.getText().toString()));
    }

    @Test
    public void mySavedListShowsTheSavedItemsAndRemovingADocumentDropsIt() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // Saves 5001 and then 5007 for the user, set before home is built.
        server.userById("101").add("savedContent", new Gson().toJsonTree(new int[] {5001, 5007}));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MySavedListActivity mine = clickAndOpen(home, "My saved list", MySavedListActivity.class);
        // Waits for the Kirchhoff's laws row, then checks that Coulomb's law is listed too.
        ServerRule.await("recently saved", () -> findText(mine.findViewById(R.id.rvSavedList), "Kirchhoff's laws") != null);
        assertNotNull(findText(mine.findViewById(R.id.rvSavedList), "Coulomb's law"));
        mine.findViewById(R.id.cvViewAll1).performClick();
        Intent courses = shadowOf(mine).getNextStartedActivity();
        assertEquals(CategoryCourseActivity.class.getName(), courses.getComponent().getClassName());
        // The view-all card opens the category courses with the catId stored in default
        // preferences, or "0" if none is stored.
        assertEquals(mine.defaultPreferences.getString("catId", "0"), courses.getStringExtra("catId"));
        SavedDocVideoActivity saved = clickAndOpen(mine, "Saved documents", SavedDocVideoActivity.class);
        RecyclerView list = saved.findViewById(R.id.rvSaved);
        ServerRule.await("rows", () -> list.getChildCount() == 2);
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        ServerRule.await("menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals("Remove from my list", menu.getAdapter().getItem(0).toString());
        // Picks the menu's first entry, Remove from my list. This sends removeFromSavedList with
        // Type=5, leaves only 5001 saved and drops the row from the adapter.
        menu.performItemClick(null, 0, menu.getItemIdAtPosition(0));
        ServerRule.await("removed", () -> saved(server).size() == 1);
        assertEquals(5001, saved(server).get(0).getAsInt());
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("removeFromSavedList") && r.contains("Type=5")));
        ServerRule.await("row gone", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Coulomb's law", saved.items.get(0).getQuestion());
        assertEquals("Removed from my list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCoursesFlashCardsOpenOneCardAPage() throws Exception {
        ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        ServerRule.await("chapters", () -> findText(course.findViewById(R.id.llContents), "Optics") != null);
        FlashCardActivityNew cards = clickAndOpen(course, "Electric Charges: Flash Cards", FlashCardActivityNew.class);
        // The deck is content 1103, and it is the same id that saving the deck stores.
        assertEquals("1103", cards.contentId);
        ViewPager pager = cards.findViewById(R.id.vPagerFlashCard);
        ServerRule.await("cards", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(findText(pager, "Like charges repel"));
        // Moving to the last of the three cards shows the completion dialog.
        pager.setCurrentItem(2);
        assertTrue(cards.completionDialog.isShowing());
        // restart: back to the first card
        ((ViewGroup) cards.completionDialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(cards.completionDialog.isShowing());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aDeckSavedToReviseLaterIsBookmarkedAndLeadsToTheSavedList() throws Exception {
        StubServer server = ServerRule.server();
        FlashCardActivityNew cards = clickAndOpen(openPhysicsCourse(), "Electric Charges: Flash Cards", FlashCardActivityNew.class);
        ServerRule.await("cards", () -> ((ViewPager) cards.findViewById(R.id.vPagerFlashCard)).getAdapter() != null);
        cards.findViewById(R.id.ivBookmark).performClick();
        // The bookmark opens an options dialog. Choosing Save to revise later saves deck 1103 and
        // closes the dialog.
        findText(cards.optionsDialog.getWindow().getDecorView(), "Save to revise later").performClick();
        ServerRule.await("saved on the server", () -> saved(server).size() == 1);
        assertEquals(1103, saved(server).get(0).getAsInt());
        assertFalse(cards.optionsDialog.isShowing());
        ServerRule.await("bookmarked", () -> cards.isSaved);
        View root = cards.getWindow().getDecorView();
        ServerRule.await("bar", () -> findText(root, "Saved to my list") != null);
        // The saved bar's View all opens MySavedListActivity.
        findText(root, "View all").performClick();
        assertEquals(MySavedListActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedDeckShowsNoCardsButTheWayToUnlockThem() throws Exception {
        ServerRule.server();
        CourseActivity course = openPhysicsCourse();
        FlashCardActivityNew cards = clickAndOpen(course, "Electric Field: Flash Cards", FlashCardActivityNew.class);
        ViewPager pager = cards.findViewById(R.id.vPagerFlashCard);
        ServerRule.await("locked page", () -> pager.getAdapter() != null);
        // A locked deck gets one page holding the locked text, and none of its cards appear.
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(findText(pager, cards.getString(R.string.content_locked)));
        assertNull(findText(pager, "Field lines never cross"));
        assertEquals(View.VISIBLE, pager.findViewById(R.id.btnUnlockAll).getVisibility());
        // The unlock button on that page opens the payment screen.
        pager.findViewById(R.id.btnUnlockAll).performClick();
        Intent plans = shadowOf(cards).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
    }

    /** The recommendations page of the documents hub, as user 101 swipes to it from home's Documents. */
    private static RecommendedDocFragment openRecommendations() throws Exception {
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecommendedDocActivity docs = clickAndOpen(home, "Documents", RecommendedDocActivity.class);
        // Moves the hub's pager to its second page, where the recommendations fragment lives.
        docs.binding.vpPage.setCurrentItem(1);
        return (RecommendedDocFragment) docs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendedDocFragment).findFirst().get();
    }

    @Test
    public void theRecommendationsPageShowsTheUsersCategoryAndOpensADocument() throws Exception {
        ServerRule.server();
        RecommendedDocFragment page = openRecommendations();
        // The recommended documents include locked ones, which show the marker. Recommended tests
        // and buy-together bundles are listed alongside.
        ServerRule.await("recommended", () -> findText(page.binding.rvRecommendedContent, "Molarity and molality") != null);
        assertNotNull(findText(page.binding.rvRecommendedContent, "Electric field lines \uD83D\uDD12"));
        assertNotNull(findText(page.binding.rvRecommendedTests, "Current Electricity: Weekly Test"));
        ServerRule.await("bundles", () -> findText(page.binding.rvBuyTogether, "Class 12 Complete: 2 courses from \u20B9999") != null);

        RecyclerView list = page.binding.rvRecommendedContent;
        list.findContainingItemView(findText(list, "Molarity and molality")).performClick();
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(DocViewerActivity.class.getName(), next.getComponent().getClassName());
        // The document row passes its content id as a long extra: 5005 for Molarity and molality.
        assertEquals(5005L, next.getLongExtra("conId", 0));
    }

    @Test
    public void popularTestsAreTheFreeOnesForAnUnpaidUserAndKeptForTheDay() throws Exception {
        StubServer server = ServerRule.server();
        RecommendedDocFragment page = openRecommendations();
        ServerRule.await("popular tests", () -> findText(page.binding.rvPopularTests, "Electric Charges: Chapter Test") != null);
        // For a user without premium, the popular tests are the free ones under the free-tests
        // heading, so the paid Optics Mock Test is left out.
        assertEquals("Free Tests on Studyverse", page.binding.tvPopularTest.getText().toString());
        assertNull(findText(page.binding.rvPopularTests, "Optics Mock Test"));

        // Opening the page a second time must reuse the stored recommendations: only one
        // getOldRecommendations request is logged.
        RecommendedDocFragment again = openRecommendations();
        ServerRule.await("popular tests again", () -> findText(again.binding.rvPopularTests, "Electric Charges") != null);
        assertEquals(1, server.received.stream().filter(r -> r.startsWith("getOldRecommendations")).count());
    }

    @Test
    public void topCoursesShowFiveUntilViewMoreIsTapped() throws Exception {
        ServerRule.server();
        RecommendedDocFragment page = openRecommendations();
        ServerRule.await("top courses", () -> page.binding.rvTopCourses.getAdapter() != null);
        assertEquals("Physics for Class 12", ((TextView) findText(page.binding.rvTopCourses, "Physics for")).getText().toString());
        // Top courses show five rows at first, and the button offers the rest, here one more.
        // Tapping it shows all six and hides the button.
        assertEquals(5, page.binding.rvTopCourses.getAdapter().getItemCount());
        assertEquals("View 1 more", page.binding.tvViewMore1.getText().toString());
        page.binding.cvViewMore1.performClick();
        assertEquals(6, page.binding.rvTopCourses.getAdapter().getItemCount());
        assertEquals(View.GONE, page.binding.cvViewMore1.getVisibility());
    }

    @Test
    public void aSaveThatCannotReachTheServerLeavesTheDocumentUnsaved() throws Exception {
        StubServer server = ServerRule.server();
        DocViewerActivity doc = clickAndOpen(openPhysicsCourse(), "Coulomb's law", DocViewerActivity.class);
        ServerRule.await("document", () -> doc.mContVModel.getContentDetails().getValue() != null);
        // With the stub stopped, the save request fails. The screen shows the generic error toast
        // and keeps both its label and its view model unsaved.
        server.stop();
        doc.findViewById(R.id.llSave).performClick();
        ServerRule.await("failure shown", () -> doc.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Save to my list", ((TextView) doc.findViewById(R.id.saveText)).getText().toString());
        assertFalse(doc.mContVModel.isSaved());
    }

    @Test
    public void aDeckOfOneCardShowsTheCompletionDialogOnItsOnlyCard() throws Exception {
        StubServer server = ServerRule.server();
        JsonArray one = new JsonArray();
        one.add("Like charges repel, unlike charges attract.");
        // Gives deck 1103 a single card, which is both the first and the last card.
        server.find("contents", "conId", "1103").add("cards", one);
        FlashCardActivityNew cards = clickAndOpen(openPhysicsCourse(), "Electric Charges: Flash Cards", FlashCardActivityNew.class);
        ViewPager pager = cards.findViewById(R.id.vPagerFlashCard);
        ServerRule.await("cards", () -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        // With only one card, the completion dialog shows as soon as the deck loads, without any
        // paging.
        assertTrue(cards.completionDialog.isShowing());
    }
}
