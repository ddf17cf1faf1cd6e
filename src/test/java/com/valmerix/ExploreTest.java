/*
 * Robolectric tests for the learn tab, the courses hub, My Exams and exam exploration, run against
 * the StubServer that ServerRule manages. Screens are reached through home's row of labelled
 * buttons: openFromHome builds each activity from the intent that the previous screen queued, and
 * myExams, exploreExams and leaveExams chain those steps together. Every test starts the server
 * and signs or logs a user in before building any activity. Checks then read the UI, the app's
 * default SharedPreferences, the server's JSON state and its list of received requests, which
 * requests counts by path.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valmerix.Course.CourseActivity;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.ChangeAddRemoveClassActivity;
import com.valmerix.activity.ExamSearchActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.JoinNewCourseActivity2;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.LeaveCourseActivity;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.activity.StreakDetailActivityNew;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * Runs after every test, failed ones included, so ServerRule can tear down its server and
     * user.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    /**
     * JUnit makes a new instance for each test, so these are read afresh every time; prefs is the
     * app's default preference file, into which the screens write.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Taps home's button for a top-level screen and starts the screen it opens. */
    static <T extends Activity> T openFromHome(HomeActivity home, String label, Class<T> type) {
        tapOnHome(home, label);
        // Consumes the intent that the tap queued, then creates and sets up the activity from it,
        // since Robolectric does not start it on its own.
        return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void tapOnHome(HomeActivity home, String label) {
        // Each child of R.id.screens is cast to Button, so any other kind of view in that row
        // would end the search with a ClassCastException.
        LinearLayout screens = home.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            Button b = (Button) screens.getChildAt(i);
            if (b.getText().toString().equals(label)) {
                b.performClick();
                // Idling the main looper after the click lets any work the click posted run before
                // the caller looks at what it started.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Only an exact match of the text counts; a label with no button fails the test at once.
        throw new AssertionError("no button " + label);
    }

    static String rowText(RecyclerView list, int row, int id) {
        // The list is given a 720 by 4000 box so that it creates its child views. row is a child
        // index and not an adapter position, and the two agree here because the list has not been
        // scrolled.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Home -> My Exams, the screen that home's button opens. */
    private static ChangeAddRemoveClassActivity myExams() {
        return openFromHome(Robolectric.buildActivity(HomeActivity.class).setup().get(), "My Exams", ChangeAddRemoveClassActivity.class);
    }

    /** Home -> My Exams -> the explore card: the exam explorer that the app opens. */
    private static JoinNewCourseActivity exploreExams() {
        ChangeAddRemoveClassActivity myExams = myExams();
        myExams.findViewById(R.id.cvExploreCourse).performClick();
        return Robolectric.buildActivity(JoinNewCourseActivity.class, shadowOf(myExams).getNextStartedActivity()).setup().get();
    }

    /** My Exams -> Remove: the screen to leave exams that the app opens. */
    private static LeaveCategoryActivity leaveExams(ChangeAddRemoveClassActivity myExams) {
        myExams.findViewById(R.id.cvRemoveClass).performClick();
        return Robolectric.buildActivity(LeaveCategoryActivity.class, shadowOf(myExams).getNextStartedActivity()).setup().get();
    }

    private long requests(StubServer server, String path) {
        // The trailing space keeps the match exact: for the path "getEnrolledCourses", an entry
        // for a longer name such as "getEnrolledCoursesList" is not counted.
        return server.received.stream().filter(r -> r.startsWith(path + " ")).count();
    }

    @Test
    public void learnTabShowsTheBannersAndTheEnrolledCourses() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView courses = home.findViewById(R.id.rvEnrolledCourses);
        LinearLayout banners = home.findViewById(R.id.llBanners);
        // Courses and banners load separately, so one wait holds out for both of them.
        ServerRule.await("learn tab", () -> courses.getAdapter().getItemCount() == 1 && banners.getChildCount() == 2);
        assertEquals("Physics for Class 12", rowText(courses, 0, R.id.tvTitle));
        assertEquals("Weekly JEE mock test this Sunday", ((TextView) banners.getChildAt(0)).getText().toString());
        // A timestamp above zero shows that the banner fetch was recorded.
        assertTrue(prefs.getLong("banner_list_api_hit", 0) > 0);
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getEnrolledCourses") && r.contains("ShowCourseProgress=1")));
        courses.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the enrolled course opens CourseActivity for course "11".
        assertEquals("11", open.getStringExtra("courseId"));
    }

    @Test
    public void learnTabSaysSoWhenNoCourseIsEnrolled() throws Exception {
        ServerRule.server();
        ServerRule.signIn("102");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServerRule.await("empty list", () -> home.findViewById(R.id.tvNoCourses).getVisibility() == View.VISIBLE);
    }

    @Test
    public void currencyIsStoredAndNotAskedAgainUntilItsDatePasses() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The currency call has finished once its call date is stored alongside the currency type
        // and symbol.
        ServerRule.await("currency stored", () -> !prefs.getString("CURRENCY_API_CALL_DATE", "").isEmpty());
        assertEquals("INR", prefs.getString("payment_currency_type", ""));
        assertEquals("\u20b9", prefs.getString("payment_currency_symbol", ""));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Waiting until the second home has made its enrolled-courses request shows that its
        // startup calls were made.
        ServerRule.await("second home loaded", () -> requests(server, "getEnrolledCourses") == 2);
        // The extra 300 ms leaves time for a late currency request to arrive, so the count of 1
        // really means that the second home did not ask again.
        Thread.sleep(300);
        assertEquals(1, requests(server, "getUserCurrencyTypeAndSymbol"));

        // An old call date makes the stored currency stale, and the third home asks again,
        // bringing the count to 2.
        prefs.edit().putString("CURRENCY_API_CALL_DATE", "2020-01-01 00:00:00").commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.await("asked again", () -> requests(server, "getUserCurrencyTypeAndSymbol") == 2);
    }

    @Test
    public void leavingACourseDropsItFromTheServerAndTheList() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LeaveCourseActivity screen = openFromHome(home, "Leave courses", LeaveCourseActivity.class);
        ListView list = screen.findViewById(R.id.lvLeaveCourses);
        ServerRule.await("courses", () -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Physics for Class 12", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("45% done", ((TextView) row.findViewById(R.id.tvProgress)).getText().toString());
        row.findViewById(R.id.tvClose).performClick();
        ServerRule.await("course left", () -> list.getAdapter().getCount() == 0);
        // Leaving the course also removes it from the user's courses on the server.
        assertEquals(0, server.userById("101").getAsJsonArray("courses").size());
    }

    @Test
    public void leaveCoursesShowsThePlaceholderWithoutCoursesAndTryAgainWhenOffline() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LeaveCourseActivity screen = openFromHome(home, "Leave courses", LeaveCourseActivity.class);
        TextView placeholder = screen.findViewById(R.id.tvPlaceholder);
        ServerRule.await("placeholder", () -> placeholder.getText().toString().equals(app.getString(R.string.no_enrolled_courses)));
        // With the server stopped, Try again cannot reach it, and the screen switches to its
        // no-internet layout.
        server.stop();
        screen.findViewById(R.id.tvTryAgain).performClick();
        ServerRule.await("no internet", () -> screen.findViewById(R.id.llNoInternet).getVisibility() == View.VISIBLE);
    }

    @Test
    public void examSearchDebouncesTypingAndSaysWhenNothingIsFound() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        JoinNewCourseActivity join = exploreExams();
        join.findViewById(R.id.ivSearch).performClick();
        ExamSearchActivity search = Robolectric.buildActivity(ExamSearchActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        ServerRule.type(search, R.id.etSearch, "n");
        ServerRule.type(search, R.id.etSearch, "ne");
        // The three texts are typed in quick succession, and only one search request follows, for
        // the last text; the debounce drops the earlier two.
        ServerRule.type(search, R.id.etSearch, "xyz");
        TextView noResults = search.findViewById(R.id.tvNoResults);
        ServerRule.await("no results", () -> search.findViewById(R.id.llNoResults).getVisibility() == View.VISIBLE);
        assertEquals("No results found for 'xyz'. \nYou can try again with another word.", noResults.getText().toString());
        assertEquals(1, requests(server, "getExamSearch"));
    }

    @Test
    public void removingSomeExamsUpdatesTheAccount() throws Exception {
        StubServer server = ServerRule.server();
        JsonArray categories = new JsonArray();
        categories.add("5");
        categories.add("7");
        // User 101 is given two exams, 5 and 7, before signing in, so My Exams lists two rows.
        server.userById("101").add("categoryIds", categories);
        ServerRule.signIn("101");
        ChangeAddRemoveClassActivity myExams = myExams();
        RecyclerView exams = myExams.findViewById(R.id.rvEnrolled);
        ServerRule.await("my exams", () -> exams.getAdapter().getItemCount() == 2);
        assertEquals("Class 12", rowText(exams, 0, R.id.cbCategory));
        assertEquals("Remove exam", ((TextView) myExams.findViewById(R.id.tvRemoveClass)).getText().toString());
        LeaveCategoryActivity leave = leaveExams(myExams);
        assertEquals("Proceed", ((TextView) leave.findViewById(R.id.tvProceed)).getText().toString());
        RecyclerView list = leave.findViewById(R.id.rvEnrolledCategories);
        ServerRule.await("exams to leave", () -> list.getAdapter().getItemCount() == 2);
        // Called only for its layout side effect, so that getChildAt(0) on the next line has a
        // view to return.
        rowText(list, 0, R.id.cbCategory);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbCategory)).performClick();
        // Proceed appears once at least one exam is checked.
        assertEquals(View.VISIBLE, leave.findViewById(R.id.tvProceed).getVisibility());
        leave.findViewById(R.id.tvProceed).performClick();
        ServerRule.await("account updated", () -> "Your account has been updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.userById("101").getAsJsonArray("courses").size());
        // Checking row 0 removes exam 5 alone: the request names removecatid=5 with removeall=0,
        // and exam 7 stays on the account.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("changeAddRemoveCategory") && r.contains("removecatid=5")
                && r.contains("removeall=0")));
        assertEquals("[\"7\"]", server.userById("101").get("categoryIds").toString());
    }

    @Test
    public void removingEveryExamGoesOnToJoinANewOne() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        LeaveCategoryActivity leave = leaveExams(myExams());
        RecyclerView list = leave.findViewById(R.id.rvEnrolledCategories);
        ServerRule.await("exams to leave", () -> list.getAdapter().getItemCount() == 1);
        // Lays out the list so that its first row exists before its check box is clicked.
        rowText(list, 0, R.id.cbCategory);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbCategory)).performClick();
        leave.findViewById(R.id.tvProceed).performClick();
        // When every exam is checked, the app sends nothing to the server (the count below is 0)
        // and opens the join screen, passing along the removed exam "5".
        Intent next = shadowOf(leave).getNextStartedActivity();
        assertEquals(JoinNewCourseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("removed_all_courses", false));
        assertEquals("5", next.getStringExtra("categoriesRemovedList"));
        assertEquals(0, requests(server, "changeAddRemoveCategory"));
        joinJeeMainsCourse(server, Robolectric.buildActivity(JoinNewCourseActivity.class, next).setup().get());
        // Exam 5 is only dropped once a new course is joined, which leaves exam 7 and course 31 on
        // the account.
        ServerRule.await("old exam dropped", () -> "[\"7\"]".equals(server.userById("101").get("categoryIds").toString()));
        assertEquals("31", server.userById("101").getAsJsonArray("courses").get(0).getAsJsonObject().get("courseId").getAsString());
    }

    @Test
    public void myExamsShowsThreeThenTheRestOnViewMoreAndSendsMarkedOnesOnBack() throws Exception {
        StubServer server = ServerRule.server();
        JsonArray categories = new JsonArray();
        for (String id : new String[] {"5", "7", "8", "9", "4"}) {
            categories.add(id);
        }
        server.userById("101").add("categoryIds", categories);
        // logIn is used here and not signIn, and the remove card's label then reads "Remove class"
        // instead of the "Remove exam" seen in the test above.
        ServerRule.logIn("101");
        ChangeAddRemoveClassActivity myExams = myExams();
        assertEquals("Remove class", ((TextView) myExams.findViewById(R.id.tvRemoveClass)).getText().toString());
        RecyclerView exams = myExams.findViewById(R.id.rvEnrolled);
        TextView more = myExams.findViewById(R.id.tvViewMoreExam);
        ServerRule.await("my exams", () -> exams.getAdapter().getItemCount() == 3);
        // The first three of five exams are shown, so the link offers 5 - 3 = 2 more.
        assertEquals("View 2 more exams", more.getText().toString());
        more.performClick();
        assertEquals(5, exams.getAdapter().getItemCount());
        assertEquals("View less", more.getText().toString());
        rowText(exams, 0, R.id.cbCategory);
        // Child 1 is exam 7; the test checks it and then leaves with back.
        exams.getChildAt(1).findViewById(R.id.cbCategory).performClick();
        myExams.onBackPressed();
        // Pressing back sends the checked exam in a single request, after which the screen
        // finishes.
        ServerRule.await("sent", () -> requests(server, "changeAddRemoveCategory") == 1);
        ServerRule.await("closed", myExams::isFinishing);
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("changeAddRemoveCategory") && r.contains("removecatid=7")));
        assertFalse(server.userById("101").get("categoryIds").toString().contains("\"7\""));
    }

    @Test
    public void myCoursesThenTheTopEducators() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapOnHome(home, "My courses");
        RecyclerView educators = home.findViewById(R.id.rvTopEducators);
        // The educators list may not exist yet when the tab opens, so the wait also checks it for
        // null.
        ServerRule.await("top educators", () -> educators != null && educators.getAdapter().getItemCount() == 1);
        RecyclerView courses = home.findViewById(R.id.rvCourses);
        assertEquals("Physics for Class 12", rowText(courses, 0, R.id.tvRowTitle));
        // With only one course there is nothing more to show, so the view-more layout stays
        // hidden.
        assertEquals(View.GONE, home.findViewById(R.id.viewMoreLayout).getVisibility());
        assertEquals("Meera Nair", rowText(educators, 0, R.id.tvRowTitle));
        assertEquals("2 courses", rowText(educators, 0, R.id.tvRowSubtitle));
        assertEquals(1, requests(server, "getTopEducators"));
    }

    @Test
    public void myCoursesShowFiveThenAllOnViewMore() throws Exception {
        StubServer server = ServerRule.server();
        JsonArray mine = new JsonArray();
        for (JsonElement c : server.state.getAsJsonArray("courses")) {
            mine.add(c);
        }
        // Copying every course in the server state to user 101 gives six enrolled courses.
        server.userById("101").add("courses", mine);
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapOnHome(home, "My courses");
        View more = home.findViewById(R.id.viewMoreLayout);
        ServerRule.await("view more", () -> more.getVisibility() == View.VISIBLE);
        RecyclerView courses = home.findViewById(R.id.rvCourses);
        assertEquals(5, courses.getAdapter().getItemCount());
        // Five courses are shown at first, so the link offers 6 - 5 = 1 more.
        assertEquals("View 1 more", ((TextView) home.findViewById(R.id.tvViewMore)).getText().toString());
        more.performClick();
        assertEquals(6, courses.getAdapter().getItemCount());
        assertEquals(View.GONE, more.getVisibility());
    }

    /** Opens the courses hub from home for a user signed in with the login screen (exam restored by the login). */
    private RecommendedCourseActivity openCoursesHub(String userId) throws Exception {
        ServerRule.logIn(userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the home view model to hold the enrolled courses means home has finished
        // loading before Courses is tapped.
        ServerRule.await("learn tab", () -> home.getHomeViewModel().enrolledCourses.getValue() != null);
        return openFromHome(home, "Courses", RecommendedCourseActivity.class);
    }

    @Test
    public void coursesHubShowsMyCountersAndTheCategorysCourses() throws Exception {
        StubServer server = ServerRule.server();
        server.userById("101").add("categoryIds", com.google.gson.JsonParser.parseString("[\"5\", \"7\"]"));
        RecommendedCourseActivity hub = openCoursesHub("101");
        TextView learningTime = hub.findViewById(R.id.tvLearningTime);
        // The counters arrive together, and the learning time is shown in minutes with an "m"
        // suffix.
        ServerRule.await("counters", () -> "137m".equals(learningTime.getText().toString()));
        assertEquals("10", ((TextView) hub.findViewById(R.id.tvDocVideoViewed)).getText().toString());
        assertEquals("2", ((TextView) hub.findViewById(R.id.tvTestAttempted)).getText().toString());
        assertEquals("Class 12 Courses", hub.binding.tabs.getTabAt(0).getText().toString());
        RecyclerView courses = hub.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("courses", () -> courses.getAdapter().getItemCount() == 3);
        assertEquals("Physics for Class 12", rowText(courses, 0, R.id.tvTitle));
        assertEquals("Class 12 package", ((TextView) hub.findViewById(R.id.tvAddExamTitle)).getText().toString());
        RecyclerView chips = hub.findViewById(R.id.rvCourseCategories);
        assertEquals(View.VISIBLE, chips.getVisibility());
        // There is one chip for each of the user's two exams, 5 and 7.
        assertEquals(2, chips.getAdapter().getItemCount());
        hub.findViewById(R.id.llTestAttempted).performClick();
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // The tests-attempted dialog lists exactly one row that carries the course title.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(rows, "Physics for Class 12", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        hub.findViewById(R.id.llLearningTime).performClick();
        assertEquals(StreakDetailActivityNew.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndOfACategorysCoursesLoadsTheNextPageUntilTheLast() throws Exception {
        StubServer server = ServerRule.server();
        // Twelve more courses in exam 5 bring its total to 15 in this test.
        for (int i = 0; i < 12; i++) {
            server.state.getAsJsonArray("courses").add(com.google.gson.JsonParser.parseString(
                    "{\"courseId\":\"9" + i + "\",\"courseName\":\"Extra course " + i + "\",\"categoryId\":\"5\"}"));
        }
        RecommendedCourseActivity hub = openCoursesHub("101");
        RecyclerView courses = hub.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("first page", () -> courses.getAdapter().getItemCount() == 10);
        androidx.core.widget.NestedScrollView scroll = hub.findViewById(R.id.mscroll);
        scroll.scrollTo(0, 100000);
        // With pages of ten, page 0 gives 10 and page 1 gives the remaining 5. A third scroll
        // sends no further request, so exactly two paginated requests are made, one of them for
        // pageNumber=1.
        ServerRule.await("second page", () -> courses.getAdapter().getItemCount() == 15);
        scroll.scrollTo(0, 200000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, requests(server, "getCategoriesCoursesList_Pagination"));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getCategoriesCoursesList_Pagination") && r.contains("pageNumber=1")));
    }

    @Test
    public void partnerFilterWithoutPartnerCoursesSaysNoCoursesFoundUntilAllCoursesShowAgain() throws Exception {
        StubServer server = ServerRule.server();
        RecommendedCourseActivity hub = openCoursesHub("101");
        RecyclerView courses = hub.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("courses", () -> courses.getAdapter().getItemCount() == 3);
        hub.findViewById(R.id.tvAllCourses).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.radioPartnerCourses)).performClick();
        TextView message = hub.findViewById(R.id.tvMsg);
        ServerRule.await("no partner courses", () -> "No Courses Found".equals(message.getText().toString()));
        assertTrue(message.isShown());
        // When no partner course exists, the list is hidden and replaced by the message.
        assertEquals(View.GONE, courses.getVisibility());
        assertEquals(1, requests(server, "getRecommendedPartnerCoursesList"));

        // back to all courses: the list shows again, without the message and its picture
        hub.findViewById(R.id.tvAllCourses).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.radioAllCourses).performClick();
        ServerRule.await("courses again", () -> courses.getAdapter().getItemCount() == 3);
        assertTrue(courses.isShown());
        assertFalse(message.isShown());
        assertFalse(hub.findViewById(R.id.ivImg).isShown());
    }

    @Test
    public void countersAreKeptForAnOfflineVisitAndNoLearningTimeHidesThem() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.logIn("102");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecommendedCourseActivity hub = openFromHome(home, "Courses", RecommendedCourseActivity.class);
        TextView learningTime = hub.findViewById(R.id.tvLearningTime);
        // User 102 has no learning time, so the counter reads "0m" and the options row stays
        // hidden.
        ServerRule.await("counters", () -> "0m".equals(learningTime.getText().toString()));
        assertEquals(View.GONE, hub.findViewById(R.id.llOptions).getVisibility());
        // The counts are stored in preferences under GetUserAnalyticsCounts.
        ServerRule.await("kept", () -> prefs.getString("GetUserAnalyticsCounts", "").contains("learningTime"));
        // With the server stopped, a second visit can only show counters that were kept from the
        // first.
        server.stop();
        RecommendedCourseActivity again = openFromHome(home, "Courses", RecommendedCourseActivity.class);
        // The value is read without waiting, so the stored counts must be applied when the screen
        // is set up.
        assertEquals("0m", ((TextView) again.findViewById(R.id.tvLearningTime)).getText().toString());
    }

    @Test
    public void exploringAnExamAndJoiningACourseEnrolsTheUser() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        JoinNewCourseActivity join = exploreExams();
        joinJeeMainsCourse(server, join);
        // Course 31 is appended after the existing course 11, so it is at index 1.
        assertEquals("31", server.userById("101").getAsJsonArray("courses").get(1).getAsJsonObject().get("courseId").getAsString());
        join.findViewById(R.id.btnViewCourses).performClick();
        Intent back = shadowOf(join).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // View courses returns home with tab_index 0, and home then lists both enrolled courses.
        assertEquals(0, back.getIntExtra("tab_index", -1));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        RecyclerView enrolled = again.findViewById(R.id.rvEnrolledCourses);
        ServerRule.await("home shows both", () -> enrolled.getAdapter().getItemCount() == 2);
    }

    /** On the join screen: Entrance Exams -> JEE Main -> its course, joined ("View courses" shows). */
    private static void joinJeeMainsCourse(StubServer server, JoinNewCourseActivity join) throws Exception {
        TextView entrance = join.findViewById(R.id.tvCategory1);
        ServerRule.await("main categories", () -> "Entrance Exams".equals(entrance.getText().toString()));
        assertEquals("Class 1 - Class 12", ((TextView) join.findViewById(R.id.tvCategory2)).getText().toString());
        join.findViewById(R.id.cvContainer1).performClick();
        RecyclerView exams = join.findViewById(R.id.rvSubCategories);
        ServerRule.await("exams", () -> exams.getAdapter().getItemCount() == 3);
        assertEquals("JEE Main", rowText(exams, 0, R.id.tvRowTitle));
        // Row 0 is JEE Main, and the request for its courses is sent with CategoryId=7 and
        // pageNumber=0.
        exams.getChildAt(0).performClick();
        RecyclerView courses = join.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("the exam's courses", () -> courses.getAdapter().getItemCount() == 1);
        assertEquals("JEE Main Mock Tests", rowText(courses, 0, R.id.tvRowTitle));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getExploreCourseSubcategoryCourseList_Pagination")
                && r.contains("CategoryId=7") && r.contains("pageNumber=0")));
        courses.getChildAt(0).performClick();
        // Selecting a course makes Proceed appear.
        assertEquals(View.VISIBLE, join.findViewById(R.id.tvProceed).getVisibility());
        join.findViewById(R.id.tvProceed).performClick();
        // Joining succeeded once View courses becomes visible.
        ServerRule.await("view courses", () -> join.findViewById(R.id.btnViewCourses).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theExploreCardOfMyExamOpensItsCourses() throws Exception {
        ServerRule.server();
        ServerRule.logIn("101");
        JoinNewCourseActivity join = exploreExams();
        // The explore card is titled with the user's own exam, Class 12.
        assertEquals("View courses of Class 12", ((TextView) join.findViewById(R.id.tvExploreAllCourses)).getText().toString());
        join.findViewById(R.id.cvExploreAllCourses).performClick();
        CategoryCourseActivity category = Robolectric.buildActivity(CategoryCourseActivity.class,
                shadowOf(join).getNextStartedActivity()).setup().get();
        assertEquals("Class 12", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView courses = category.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("the exam's courses", () -> courses.getAdapter().getItemCount() == 3);
        assertEquals("Physics for Class 12", rowText(courses, 0, R.id.tvTitle));
    }

    @Test
    public void theCountrySheetLoadsTheCountriesOnceAndTheChosenOnesExamsAreAskedFor() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        JoinNewCourseActivity join = exploreExams();
        ServerRule.await("categories", () -> "Entrance Exams".equals(((TextView) join.findViewById(R.id.tvCategory1)).getText().toString()));
        Spinner countries = join.findViewById(R.id.spCountry);
        // The sheet is opened twice: choosing a country closes it and shows the spinner each time.
        for (int i = 0; i < 2; i++) {
            join.findViewById(R.id.tvCountry).performClick();
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.tvChooseCountry).performClick();
            assertFalse(sheet.isShowing());
            ServerRule.await("countries", () -> countries.getVisibility() == View.VISIBLE);
        }
        // The countries are fetched only once, so the second opening reuses the first answer.
        assertEquals(1, requests(server, "getInternationalCountries"));
        assertEquals(5, countries.getAdapter().getCount());
        assertEquals("India", countries.getSelectedItem());
        countries.setSelection(1);
        // The spinner delivers its selection callback through the looper, so the looper is idled
        // before the explore categories are requested again for Nepal.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ServerRule.await("Nepal's exams", () -> server.received.stream().anyMatch(r -> r.startsWith("getExploreScreenCategories")
                && r.contains("countryCode=NP")));
    }

    @Test
    public void aSearchedExamIsAddedFromTheFooterAndThenShowsItsPlans() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        JoinNewCourseActivity join = exploreExams();
        // The footer stays hidden on the explore screen and appears only on the screen of a
        // searched exam.
        assertEquals(View.GONE, join.findViewById(R.id.tvFooter).getVisibility());
        join.findViewById(R.id.ivSearch).performClick();
        ExamSearchActivity search = Robolectric.buildActivity(ExamSearchActivity.class,
                shadowOf(join).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.rvExams);
        ServerRule.type(search, R.id.etSearch, "jee");
        ServerRule.await("results", () -> list.getAdapter().getItemCount() == 2);
        // Typing "jee" sends one search, which returns two exams.
        assertEquals(1, requests(server, "getExamSearch"));
        assertEquals("JEE Main", rowText(list, 0, R.id.tvExamName));
        assertEquals("JEE Advanced", rowText(list, 1, R.id.tvExamName));
        list.getChildAt(0).performClick();
        JoinNewCourseActivity2 exam = Robolectric.buildActivity(JoinNewCourseActivity2.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TextView footer = exam.findViewById(R.id.tvFooter);
        assertEquals("Add exam", footer.getText().toString());
        footer.performClick();
        // Adding the exam puts category 7 on the user's account and turns the footer into "View
        // plans".
        ServerRule.await("exam added", () -> "View plans".equals(footer.getText().toString()));
        assertTrue(server.userById("101").getAsJsonArray("categoryIds").toString().contains("\"7\""));
        footer.performClick();
        ServerRule.await("plans", () -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent plans = shadowOf(exam).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen is opened for the exam's category, "7".
        assertEquals("7", plans.getStringExtra("catId"));
    }

    @Test
    public void anExamWithoutCoursesSaysSoInsteadOfShowingTheLastExamsCourses() throws Exception {
        StubServer server = ServerRule.server();
        // User 101 gets exams 5 and 8, so the chips list two exams and exam 8 has no courses.
        server.userById("101").add("categoryIds", com.google.gson.JsonParser.parseString("[\"5\", \"8\"]"));
        RecommendedCourseActivity hub = openCoursesHub("101");
        RecyclerView courses = hub.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("courses", () -> courses.getAdapter().getItemCount() == 3);
        RecyclerView chips = hub.findViewById(R.id.rvCourseCategories);
        chips.measure(0, 0);
        chips.layout(0, 0, 720, 200);
        // The chips are laid out first so that child 1, the chip for exam 8, exists and can be
        // clicked.
        chips.getChildAt(1).performClick();
        TextView message = hub.findViewById(R.id.tvMsg);
        ServerRule.await("no courses", () -> message.isShown());
        assertEquals(app.getString(R.string.no_courses_available), message.getText().toString());
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getCategoriesCoursesList_Pagination") && r.contains("CategoryIds=8")));
        courses.measure(0, 0);
        courses.layout(0, 0, 720, 4000);
        // Laying out the course list afterwards shows no rows, so exam 5's courses were cleared
        // and not left on screen.
        assertEquals(0, courses.getChildCount());
    }

    @Test
    public void exploringWithOneMainCategoryStillListsTheExams() throws Exception {
        StubServer server = ServerRule.server();
        // The second main category is removed from the server state before the explore screen
        // loads, leaving only one.
        server.state.getAsJsonArray("mainCategories").remove(1);
        ServerRule.signIn("101");
        JoinNewCourseActivity join = exploreExams();
        View exams = join.findViewById(R.id.elvEntranceExams2);
        // The exam groups view still becomes visible with only one main category.
        ServerRule.await("exam groups", () -> exams.getVisibility() == View.VISIBLE);
    }
}
