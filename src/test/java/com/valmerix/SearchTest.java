/*
 * Drives the search flow end to end under Robolectric against the stub server. Each test starts
 * the server, logs in a user and asks a question from home through "Ask a doubt". It then builds
 * the SearchResultActivity that the ask screen started, because Robolectric only records started
 * intents. Results arrive asynchronously, so ServerRule.await polls until lists, tabs or
 * placeholders appear. The tests then check rows, filter labels, toasts and the requests recorded
 * in server.received. Some tests edit the server's state before logging in, such as a user's
 * categories or extra tests, to steer the results.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.activity.CategoryCourseActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.fragment.SearchCourseFragment;
import com.valmerix.fragment.SearchTestFragment;
import com.valmerix.home.HomeActivity;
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
public class SearchTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /**
     * Used to look up string resources, such as the "Ask a doubt" label.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Home -> Ask a doubt -> Ask with the question: the results screen that the app opens. */
    private SearchResultActivity search(HomeActivity home, String question) {
        // Opens the ask screen from the given home, which lets a caller first wait for home's own
        // lists.
        ForumActivity1 ask = ExploreTest.openFromHome(home, app.getString(R.string.ask_a_doubt), ForumActivity1.class);
        // The ask screen opens with a dialog in front of it, so the dialog is dismissed before
        // typing.
        ShadowDialog.getLatestDialog().dismiss();
        ServerRule.type(ask, R.id.etQuestion, question);
        ask.findViewById(R.id.tvAsk).performClick();
        // Tapping Ask only records an intent; building it here creates the results screen the app
        // would have opened.
        return Robolectric.buildActivity(SearchResultActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
    }

    private SearchResultActivity search(String question) {
        return search(Robolectric.buildActivity(HomeActivity.class).setup().get(), question);
    }

    /**
     * Finds the courses tab's page among the results screen's fragments. It throws until that
     * fragment exists, so callers first wait for three tabs.
     */
    private static View coursesPage(SearchResultActivity results) {
        for (androidx.fragment.app.Fragment f : results.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchCourseFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no courses tab");
    }

    @Test
    public void askedQuestionFindsTestsAndStartsThePickedOne() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.logIn("101");
        SearchResultActivity results = search("electric charges chapter test");
        // gvList may not exist until the tests page is inflated, hence the null check before
        // reading the adapter.
        ServerRule.await("tests found", () -> results.findViewById(R.id.gvList) != null
                && ((RecyclerView) results.findViewById(R.id.gvList)).getAdapter().getItemCount() == 1);
        RecyclerView tests = results.findViewById(R.id.gvList);
        assertEquals("Electric Charges: Chapter Test", ExploreTest.rowText(tests, 0, R.id.tvRowTitle));
        assertEquals("Class 12", ((TextView) results.findViewById(R.id.tvCategoryFilter)).getText().toString());
        tests.getChildAt(0).performClick();
        // peek leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        ServerRule.await("test opened", () -> shadowOf(results).peekNextStartedActivity() != null);
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(TestInstructionsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("quizId"));
        // Each received entry starts with the request name followed by its parameters, so this
        // checks that the quiz was started under course 11.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("startQuiz ") && r.contains("CourseID=11")));
    }

    @Test
    public void nothingInTheCategoryShowsAllResultsAndAPickedCategoryNarrowsThem() throws Exception {
        StubServer server = ServerRule.server();
        // Gives user 102 two category ids before login, so the logged-in profile carries them into
        // the search.
        server.userById("102").add("categoryIds", com.google.gson.JsonParser.parseString("[\"5\", \"7\"]"));
        ServerRule.logIn("102");
        SearchResultActivity results = search("optics mock test");
        ServerRule.await("all results", () -> results.findViewById(R.id.gvList) != null
                && ((RecyclerView) results.findViewById(R.id.gvList)).getAdapter().getItemCount() == 1);
        // No test matches the user's category, so the app says so and falls back to all results.
        assertTrue(ShadowToast.showedToast("No Test found for JEE Main\nShowing all results "));
        results.findViewById(R.id.tvCategoryFilter).performClick();
        // Clicking the filter opens a sheet whose first category row is picked on the next lines.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rvCategories);
        assertEquals("Class 12", ExploreTest.rowText(sheet, 0, R.id.tvRowTitle));
        sheet.getChildAt(0).performClick();
        assertEquals("Class 12", ((TextView) results.findViewById(R.id.tvCategoryFilter)).getText().toString());
        RecyclerView tests = results.findViewById(R.id.gvList);
        // Picking a category sends a new searchTest request carrying that category name, and the
        // list then shows its one match.
        ServerRule.await("narrowed", () -> server.received.stream().anyMatch(r -> r.startsWith("searchTest ") && r.contains("catName=Class 12")));
        ServerRule.await("shown", () -> tests.getVisibility() == View.VISIBLE && tests.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anUnknownWordSaysSoAndOffersTheEnrolledCourses() throws Exception {
        ServerRule.server();
        ServerRule.logIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's enrolled-course list is given time to fill with its one course; the placeholder
        // on the results screen is then expected to offer that same course.
        ServerRule.await("learn tab", () -> ((RecyclerView) home.findViewById(R.id.rvEnrolledCourses)).getAdapter().getItemCount() == 1);
        SearchResultActivity results = search(home, "how do quasars shine");
        ServerRule.await("placeholder", () -> results.findViewById(R.id.llEnrolledCourses) != null
                && results.findViewById(R.id.llEnrolledCourses).getVisibility() == View.VISIBLE);
        // The placeholder quotes the question exactly as it was typed.
        assertEquals("No results found for 'how do quasars shine'\n You can try again with another word.",
                ((TextView) results.findViewById(R.id.tvPlaceholderMessage)).getText().toString());
        RecyclerView courses = results.findViewById(R.id.llEnrolledCourses).findViewById(R.id.rvEnrolledCourses);
        assertEquals(1, courses.getAdapter().getItemCount());
    }

    @Test
    public void docsAndVideosFoundAreSplitByTheToggles() throws Exception {
        ServerRule.server();
        ServerRule.logIn("101");
        SearchResultActivity results = search("proportional law");
        ServerRule.await("contents found", () -> results.findViewById(R.id.rvSubCourses) != null
                && ((RecyclerView) results.findViewById(R.id.rvSubCourses)).getAdapter().getItemCount() > 0);
        ((TabLayout) results.findViewById(R.id.searchTabs)).getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView found = results.findViewById(R.id.rvSubCourses);
        // all is the unfiltered count. If all were 5, checking videos shows 1; checking docs
        // unchecks videos and shows 4, the docs only; unchecking docs shows all 5 again.
        int all = found.getAdapter().getItemCount();
        CheckBox docs = results.findViewById(R.id.rbDocs);
        CheckBox videos = results.findViewById(R.id.rbVideo);
        videos.performClick();
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Ohm's law explained", ExploreTest.rowText(found, 0, R.id.tvRowTitle));
        docs.performClick();
        assertFalse(videos.isChecked());
        assertEquals(all - 1, found.getAdapter().getItemCount());
        docs.performClick();
        assertEquals(all, found.getAdapter().getItemCount());
    }

    @Test
    public void coursesFoundInTheCategoryLeadToAllItsCourses() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.logIn("101");
        SearchResultActivity results = search("physics for class 12");
        // Three tabs means the courses tab exists, so tab 2 can be selected and coursesPage() can
        // find it.
        ServerRule.await("courses tab", () -> ((TabLayout) results.findViewById(R.id.searchTabs)).getTabCount() == 3);
        ((TabLayout) results.findViewById(R.id.searchTabs)).getTabAt(2).select();
        View page = coursesPage(results);
        ServerRule.await("courses found", () -> page.findViewById(R.id.gvList).getVisibility() == View.VISIBLE);
        RecyclerView found = page.findViewById(R.id.gvList);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Physics for Class 12", ExploreTest.rowText(found, 0, R.id.tvRowTitle));
        // The courses search carries the user's category name.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("searchCourse ") && r.contains("catName=Class 12")));
        RecyclerView packages = page.findViewById(R.id.rvSearchContent);
        // The study packages load separately from the found courses, so they get their own wait.
        ServerRule.await("study packages", () -> packages.getAdapter().getItemCount() == 3);
        assertEquals("Class 12 Complete", ExploreTest.rowText(packages, 0, R.id.tvRowTitle));
        TextView all = page.findViewById(R.id.tvExploreAllCourses);
        assertEquals("View all courses of Class 12", all.getText().toString());
        all.performClick();
        // The "View all courses" tap only records an intent, so the category screen is built from
        // it here.
        CategoryCourseActivity category = Robolectric.buildActivity(CategoryCourseActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        RecyclerView courses = category.findViewById(R.id.rvCategoryCourses);
        ServerRule.await("category's courses", () -> courses.getAdapter().getItemCount() == 3);
        assertEquals("Class 12", ((TextView) category.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theWiderSearchBelowTheCoursesListsItsTestsAndOpensATappedOne() throws Exception {
        StubServer server = ServerRule.server();
        // Adds two copies of test 501 with new ids and titles, so the wider search finds two
        // syllogism tests. deepCopy keeps test 501 itself unchanged.
        for (String[] added : new String[][] {{"591", "Reasoning: Syllogism Sprint"}, {"592", "Syllogism Reasoning Marathon"}}) {
            com.google.gson.JsonObject test = server.find("tests", "quizId", "501").deepCopy();
            test.addProperty("quizId", added[0]);
            test.addProperty("title", added[1]);
            server.state.getAsJsonArray("tests").add(test);
        }
        ServerRule.logIn("101");
        SearchResultActivity results = search("reasoning syllogism");
        ServerRule.await("courses tab", () -> ((TabLayout) results.findViewById(R.id.searchTabs)).getTabCount() == 3);
        ((TabLayout) results.findViewById(R.id.searchTabs)).getTabAt(2).select();
        View page = coursesPage(results);
        RecyclerView tests = page.findViewById(R.id.rvSearchTest);
        // the user scrolls the page (its own scroll view) down to the wider search's part; a drawn
        // frame then tells the scroll listeners, which Robolectric, drawing none, leaves to the test
        ServerRule.await("results longer than the screen", () -> page.canScrollVertically(1));
        // 100000 is past the end of any content, and the scroll view stops at its bottom.
        page.scrollTo(0, 100000);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Both added tests should be drawn as rows once the wider search has run.
        ServerRule.await("tests drawn", () -> tests.getChildCount() == 2);
        assertEquals("Reasoning: Syllogism Sprint", ExploreTest.rowText(tests, 0, R.id.tvRowTitle));
        tests.getChildAt(0).performClick();
        ServerRule.await("test opened", () -> shadowOf(results).peekNextStartedActivity() != null);
        assertEquals(TestInstructionsActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFilteredCourseSearchWithNothingFallsBackToAllAndAnUnknownWordSaysSo() throws Exception {
        ServerRule.server();
        // User 102's category has no matching course, so the page falls back to all courses, shows
        // a toast and labels the filter "All".
        ServerRule.logIn("102");
        SearchResultActivity results = search("chemistry for class 12");
        ServerRule.await("courses tab", () -> ((TabLayout) results.findViewById(R.id.searchTabs)).getTabCount() == 3);
        View page = coursesPage(results);
        ServerRule.await("all courses", () -> page.findViewById(R.id.gvList).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("No courses found for JEE Main\nShowing all results "));
        assertEquals("All", ((TextView) page.findViewById(R.id.tvCategoryFilter)).getText().toString());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.gvList)).getAdapter().getItemCount());

        // A second search in the same test goes through a fresh home, and an unknown word leaves
        // the courses page with the placeholder.
        SearchResultActivity none = search("how do quasars shine");
        ServerRule.await("courses tab", () -> ((TabLayout) none.findViewById(R.id.searchTabs)).getTabCount() == 3);
        View empty = coursesPage(none);
        ServerRule.await("no results", () -> empty.findViewById(R.id.llEnrolledCourses).getVisibility() == View.VISIBLE);
        assertEquals("No results found for 'how do quasars shine'\n You can try again with another word.",
                ((TextView) empty.findViewById(R.id.tvPlaceholderMessage)).getText().toString());
    }

    @Test
    public void aTestSearchThatFailsSaysSoAndOffersARetry() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.logIn("101");
        ForumActivity1 ask = ExploreTest.openFromHome(Robolectric.buildActivity(HomeActivity.class).setup().get(),
                app.getString(R.string.ask_a_doubt), ForumActivity1.class);
        ShadowDialog.getLatestDialog().dismiss();
        ServerRule.type(ask, R.id.etQuestion, "electric charges chapter test");
        ask.findViewById(R.id.tvAsk).performClick();
        // The server is stopped after Ask is tapped but before the results screen is built, so the
        // test search fails.
        server.stop();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        ServerRule.await("tests tab", () -> results.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchTestFragment));
        // The tests page is looked up only after the wait above, since its fragment may not be
        // attached before then.
        View page = results.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchTestFragment).findFirst().get().getView();
        // A failed search shows a retry button together with the placeholder message.
        ServerRule.await("error shown", () -> page.findViewById(R.id.btnRetry).isShown());
        assertTrue(page.findViewById(R.id.tvPlaceholderMessage).isShown());
    }
}
