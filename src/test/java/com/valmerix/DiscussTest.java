/*
 * Robolectric tests of asking a doubt. They cover the ask screen (ForumActivity1) and its length
 * checks, the AI answer screen and its free-question limit, posting through the category screen
 * (ForumActivity2), duplicate refusal, posting into a class, and reloading an open profile
 * timeline. Screens are reached from home with fromHome and followed with started, which takes the
 * next intent an activity fired and builds that activity from it. Outcomes are checked on screen
 * with shows, and on the stub server through its state, find and received. Each test calls
 * ServerRule.server() and signIn first, and ServerRule.finish() runs after it.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.valmerix.activity.AskValmerixAi;
import com.valmerix.activity.DiscussTabsActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.fragment.ProfileTimelineFragment;
import com.valmerix.home.HomeActivity;
import com.valmerix.leaderboardgroupchat.ClassGroupActivity;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.server.StubServer;
import com.valmerix.ui.activities.NewCompProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscussTest {
    /**
     * Runs after every test, so each test starts its own stub server.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** Opens home's screen of that label, as the user would, and starts what it starts. */
    static <T extends Activity> T fromHome(Class<T> type, int label) {
        // The label is a string resource, compared with the button text after it is resolved.
        // Every matching button is clicked; if none matches, nothing starts and started fails on
        // its "nothing started" assertion.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup screens = home.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            Button button = (Button) screens.getChildAt(i);
            if (button.getText().toString().equals(home.getString(label))) {
                button.performClick();
            }
        }
        return started(home, type);
    }

    /** The activity of that type that from started last, started with the intent it was given. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // Asserting the component first means a wrong screen fails with both class names rather
        // than building the wrong activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a visible view of the screen shows text. */
    static boolean shows(View view, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so its children are not
        // searched. Text matches by substring, found depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard alert message view; it returns null only when no dialog has been
        // shown yet.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static ForumActivity1 askScreen(String question) {
        ForumActivity1 ask = fromHome(ForumActivity1.class, R.string.ask_a_doubt);
        // The ask screen shows a dialog as soon as it opens; it is dismissed so that typing and
        // taps reach the screen.
        ShadowDialog.getLatestDialog().dismiss();
        ServerRule.type(ask, R.id.etQuestion, question);
        return ask;
    }

    @Test
    public void askADoubtLeadsToSearchResultsWithTheQuestion() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        ForumActivity1 ask = askScreen("Why  is the sky blue during the day...?");
        ask.findViewById(R.id.tvAsk).performClick();
        SearchResultActivity results = started(ask, SearchResultActivity.class);
        // The results show the question with runs collapsed: the double space becomes one space,
        // and "..." before "?" becomes a single dot.
        assertTrue(shows(results, "Why is the sky blue during the day.?"));
    }

    @Test
    public void aQuestionOutsideFifteenTo499CharactersIsRefused() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        // After collapsing, this becomes "Why is sky.?", which is 12 characters, so it falls under
        // the 15-character minimum and nothing starts.
        ForumActivity1 ask = askScreen("Why  is  sky...?");
        ask.findViewById(R.id.tvAsk).performClick();
        assertEquals("Your question must be atleast 15 characters long", latestDialogMessage());
        assertEquals(null, shadowOf(ask).getNextStartedActivity());
        // the field holds at most 500 characters; after collapsing runs 499 is the most allowed
        ServerRule.type(ask, R.id.etQuestion, "a".repeat(600));
        assertEquals(500, ((EditText) ask.findViewById(R.id.etQuestion)).getText().length());
        ask.findViewById(R.id.tvAsk).performClick();
        assertEquals("Your question is too long!", latestDialogMessage());
        // 499 characters is accepted, so a screen is started.
        ServerRule.type(ask, R.id.etQuestion, "b".repeat(499));
        ask.findViewById(R.id.tvAsk).performClick();
        assertNotNull(shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void theAiAnswersFromTheForumsRepliesOrSaysItHasNoneAndBackReturnsToTheAskScreen() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        ForumActivity1 ask = askScreen("Why does the resistance of a metal wire increase with temperature");
        ask.findViewById(R.id.tvSubmitAi).performClick();
        AskValmerixAi ai = Robolectric.buildActivity(AskValmerixAi.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        // The question was typed without a trailing "?" and is shown with one appended.
        assertEquals("Why does the resistance of a metal wire increase with temperature?", ai.binding.tvQuesText.getText().toString());
        ServerRule.await("answer", () -> ai.binding.tvAnswerText.length() > 0);
        assertEquals("The ions vibrate more, so electrons collide with them more often.", ai.binding.tvAnswerText.getText().toString());
        // The loader is hidden once the answer text has arrived.
        assertEquals(View.GONE, ai.binding.loaderAnimation.getVisibility());
        ai.binding.ivBackButton.performClick();
        assertTrue(ai.isFinishing());
        // Back finishes the AI screen with a result whose result_key extra is true.
        assertTrue(shadowOf(ai).getResultIntent().getBooleanExtra("result_key", false));

        ForumActivity1 other = askScreen("Explain the photoelectric threshold frequency please");
        other.findViewById(R.id.tvSubmitAi).performClick();
        AskValmerixAi none = Robolectric.buildActivity(AskValmerixAi.class, shadowOf(other).getNextStartedActivity()).setup().get();
        ServerRule.await("no answer", () -> none.binding.tvAnswerText.length() > 0);
        // For this second question the test expects the fixed no-answer text instead of a reply.
        assertEquals("Sorry, I have no answer to this question yet.", none.binding.tvAnswerText.getText().toString());
    }

    @Test
    public void theAiAnswersFifteenFreeQuestionsThenLeadsToThePlans() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        ForumActivity1 ask = askScreen("How does a transformer step up voltage?");
        // Each of the fifteen taps starts AskValmerixAi with the typed question as its "question"
        // extra.
        for (int i = 0; i < 15; i++) {
            ask.findViewById(R.id.tvSubmitAi).performClick();
            Intent ai = shadowOf(ask).getNextStartedActivity();
            assertEquals(AskValmerixAi.class.getName(), ai.getComponent().getClassName());
            assertEquals("How does a transformer step up voltage?", ai.getStringExtra("question"));
        }
        ask.findViewById(R.id.tvSubmitAi).performClick();
        // The sixteenth tap starts the plans screen instead.
        Intent plans = shadowOf(ask).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // After the limit, the button also gains a drawable at index 0 of getCompoundDrawables,
        // the left slot.
        assertNotNull(((TextView) ask.findViewById(R.id.tvSubmitAi)).getCompoundDrawables()[0]);
    }

    private static ForumActivity2 categoryScreen(StubServer server, String question) throws Exception {
        ForumActivity1 ask = askScreen(question);
        ask.findViewById(R.id.tvCategory).performClick();
        ForumActivity2 categories = started(ask, ForumActivity2.class);
        // The category list fills asynchronously; the test waits for all five categories before
        // tapping one.
        ServerRule.await("categories", () -> categories.categories.size() == 5);
        return categories;
    }

    @Test
    public void aQuestionPostedToACategoryOpensAndAppearsInTheRecentFeed() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        String question = "What is the work function of a metal surface?";
        ForumActivity2 categories = categoryScreen(server, question);
        assertTrue(shows(categories, "Chemistry"));
        // Tapping position 0 posts the question; the screen finishes and then starts the thread of
        // the new post.
        categories.binding.lvCategory.performItemClick(null, 0, 0);
        ServerRule.await("question posted", categories::isFinishing);
        Intent open = shadowOf(categories).getNextStartedActivity();
        QuestionActivity thread = Robolectric.buildActivity(QuestionActivity.class, open).setup().get();
        ServerRule.await("question shown", () -> shows(thread, question));
        JsonObject post = server.find("forumPosts", "post", question);
        assertEquals("Physics", post.get("tags").getAsString());
        // The stored post records the tapped category by its name in tags and by its id in
        // categoryId.
        assertEquals("48", post.get("categoryId").getAsString());
        DiscussTabsActivity feeds = fromHome(DiscussTabsActivity.class, R.string.discuss);
        ServerRule.await("question in the recent feed", () -> shows(feeds, question));
    }

    @Test
    public void aRepeatedQuestionIsRefusedWithALinkToTheOneThatExists() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ForumActivity2 categories = categoryScreen(server,
                "how do I find the focal length of a  concave mirror in the lab?");
        // The post count is taken before the tap, so the check below proves the refused question
        // added nothing.
        int posts = server.state.getAsJsonArray("forumPosts").size();
        categories.binding.lvCategory.performItemClick(null, 1, 1);
        ServerRule.await("refusal", () -> categories.dialog != null && categories.dialog.isShowing());
        assertTrue(shows(categories.dialog.getWindow().getDecorView(), "This question already exists"));
        assertEquals(posts, server.state.getAsJsonArray("forumPosts").size());
        categories.dialog.findViewById(R.id.tvViewSolution).performClick();
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), open.getComponent().getClassName());
        // The refusal's link opens the existing question, whose id is the last path segment of the
        // intent data.
        assertEquals("p5", open.getData().getLastPathSegment());
    }

    @Test
    public void aQuestionAskedInAClassIsPostedIntoTheClass() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // The class screen comes from ClassTest.firstClass(), and asking from there opens the same
        // ask screen.
        ClassGroupActivity group = ClassTest.firstClass();
        group.findViewById(R.id.btnAsk).performClick();
        ForumActivity1 ask = started(group, ForumActivity1.class);
        ShadowDialog.getLatestDialog().dismiss();
        String question = "Why is the sky blue at noon but red at sunset?";
        ServerRule.type(ask, R.id.etQuestion, question);
        ask.findViewById(R.id.tvCategory).performClick();
        ForumActivity2 categories = started(ask, ForumActivity2.class);
        // Posting from the class goes through tvAskOnly rather than a category row.
        categories.binding.tvAskOnly.performClick();
        ServerRule.await("posted into the class", categories::isFinishing);
        JsonObject post = server.find("forumPosts", "post", question);
        // A class post is stored with the tag "Private", and the first message of class "1" points
        // at it: postType "5" and contentId equal to the post's id.
        assertEquals("Private", post.get("tags").getAsString());
        JsonObject message = server.find("classGroups", "classId", "1").getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("5", message.get("postType").getAsString());
        assertEquals(post.get("postId").getAsString(), message.get("contentId").getAsString());
        // Unlike a category post, nothing is started after the class post.
        assertEquals(null, shadowOf(categories).getNextStartedActivity());
    }

    @Test
    public void aPostedQuestionReloadsTheOpenProfileTimeline() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity mine = fromHome(NewCompProfileActivity.class, R.string.my_profile);
        ProfileTimelineFragment timeline = ProfileTest.tab(mine, R.id.vpProfile, 0, ProfileTimelineFragment.class);
        // The request count is taken only once the timeline has loaded, so the reload is seen as
        // an increase over that count.
        ServerRule.await("timeline", () -> !timeline.allItems.isEmpty());
        long loads = timelineRequests(server);
        ForumActivity2 categories = categoryScreen(server, "What is the work function of a metal surface?");
        categories.binding.lvCategory.performItemClick(null, 0, 0);
        ServerRule.await("timeline reloaded", () -> timelineRequests(server) > loads);
    }

    private static long timelineRequests(StubServer server) {
        // The stream runs under the received list's own lock, so it does not iterate while code
        // holding that lock changes the list. The trailing space in the prefix keeps longer
        // request names from matching.
        synchronized (server.received) {
            return server.received.stream().filter(r -> r.startsWith("getUserTimeline ")).count();
        }
    }
}
