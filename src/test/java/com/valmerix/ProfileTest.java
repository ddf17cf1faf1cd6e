/*
 * Exercises the profile, follow, block, report, level, find-friends and edit-profile screens under
 * Robolectric against a stub server. The tests check both the screen text and the server's
 * follows, blocks and reports arrays. Shared helpers open a screen from home's button row by its
 * label, switch a ViewPager to a tab and return the resumed fragment of a given type, and force a
 * RecyclerView to lay out so its rows exist as children and can be clicked. Most profile tests
 * sign in user 101 and reach user 103's profile through the following tab, so they depend on that
 * follow being in the server data. Follow state is checked by searching the follows array's JSON
 * text for an exact follower and followee pair.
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
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.LevelActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.ReplyActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.fragment.CreatedCoursesFragment;
import com.valmerix.fragment.DocumentTabFragment;
import com.valmerix.fragment.FollowListFragment;
import com.valmerix.fragment.ProfileTimelineFragment;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;
import com.valmerix.ui.activities.EditProfileActivityKot;
import com.valmerix.ui.activities.NewCompProfileActivity;
import com.valmerix.util.UserCacheManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** Home's button of that label, clicked: the screen it starts. */
    static <T extends Activity> T openFromHome(Class<T> type, String label) {
        // A fresh home is built on each call. Every child of the screens group is cast to Button,
        // so any other kind of child fails the cast.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup screens = home.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            Button button = (Button) screens.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                // The first button with exactly that text is clicked. The started intent is built
                // into the requested type without checking which screen it names.
                return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
            }
        }
        // No home button had exactly that text.
        throw new AssertionError("no home button " + label);
    }

    /** The tab's fragment of that type, once the pager shows it. */
    static <T extends Fragment> T tab(FragmentActivity screen, int pagerId, int position, Class<T> type) {
        ((ViewPager) screen.findViewById(pagerId)).setCurrentItem(position, false);
        // The page is switched without a smooth scroll, and idling the main looper lets the pager
        // attach and resume that page's fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // One type can serve several tabs: tabs 4 and 5 are both FollowListFragment, and tabs
            // 2 and 3 are both DocumentTabFragment. The first resumed fragment of the type is
            // taken as the page now shown.
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no resumed " + type.getSimpleName());
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 720 by 2000 pixels and a matching layout make the list bind as many rows
        // as fit, so getChildAt can reach them. The list is returned so calls can be chained.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list;
    }

    /**
     * Reads the view's text as a String. An id that is not a TextView fails the cast.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static NewCompProfileActivity myProfile() {
        return openFromHome(NewCompProfileActivity.class, "My profile");
    }

    /** Asha's profile, then the profile of Meera, whom Asha follows, from the following tab's row. */
    private static NewCompProfileActivity meerasProfile() throws Exception {
        NewCompProfileActivity mine = myProfile();
        // Tab 5 of the profile pager is the following list, and the signed-in user follows exactly
        // one person.
        FollowListFragment following = tab(mine, R.id.vpProfile, 5, FollowListFragment.class);
        ServerRule.await("following", () -> following.people.size() == 1);
        // The row is clicked as a laid-out child of rvPeople, and the intent it starts is built
        // into a second profile screen.
        RecyclerView list = laidOut(following.getView().findViewById(R.id.rvPeople));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        NewCompProfileActivity meera = Robolectric.buildActivity(NewCompProfileActivity.class, open).setup().get();
        // The profile fills its parts separately, so the wait covers all of them: counts, top
        // result and uploads non-empty, and the follow button no longer reading Follow.
        ServerRule.await("profile", () -> !text(meera, R.id.tvCounts).isEmpty() && !text(meera, R.id.tvTopResult).isEmpty()
                && !text(meera, R.id.tvFollow).equals("Follow") && !text(meera, R.id.tvUploads).isEmpty());
        return meera;
    }

    @Test
    public void anotherUsersProfileOpensFromAFollowingRow() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity meera = meerasProfile();
        // The opened profile is user 103's. Since it is not the signed-in user's, Edit profile is
        // hidden.
        assertEquals("103", meera.userId);
        assertEquals("Meera Nair", text(meera, R.id.tvName));
        assertEquals("3 followers · 0 following · 1 answers", text(meera, R.id.tvCounts));
        assertEquals("2 documents · 2 courses uploaded", text(meera, R.id.tvUploads));
        assertEquals("Top result: Optics Test 1 (36 marks)", text(meera, R.id.tvTopResult));
        assertEquals("Following", text(meera, R.id.tvFollow));
        // The last-activity line can fill in after the others, so it is awaited on its own.
        ServerRule.await("latest activity", () -> text(meera, R.id.tvLastActivity).equals("Read: Electric field lines"));
        assertEquals(View.GONE, meera.findViewById(R.id.tvEditProfile).getVisibility());
    }

    @Test
    public void theTimelinePagesOnAndFiltersByType() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity meera = meerasProfile();
        ProfileTimelineFragment timeline = tab(meera, R.id.vpProfile, 0, ProfileTimelineFragment.class);
        // The timeline loads five items first. Laying out the list is the only further step, and
        // it must bring in the second page, eight items in all, with an answer as the eighth.
        ServerRule.await("first page", () -> timeline.allItems.size() == 5);
        laidOut(timeline.recyclerView);
        ServerRule.await("second page", () -> timeline.allItems.size() == 8);
        assertEquals("Answered: Ohm's law units", timeline.allItems.get(7).getTitle());
        // The test filter keeps two of the eight items and marks its label selected. A second
        // click clears the filter and the selection.
        timeline.filterBinding.cvFilterByTest.performClick();
        assertEquals(2, timeline.displayedItems.size());
        assertTrue(timeline.filterBinding.tvFilterByTest.isSelected());
        timeline.filterBinding.cvFilterByTest.performClick();
        assertEquals(8, timeline.displayedItems.size());
        assertFalse(timeline.filterBinding.tvFilterByTest.isSelected());
    }

    @Test
    public void createdCoursesAndDocumentsOrTheirEmptyText() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity meera = meerasProfile();
        // Tab 1 lists created courses and tab 2 uploaded documents, two of each for user 103.
        CreatedCoursesFragment courses = tab(meera, R.id.vpProfile, 1, CreatedCoursesFragment.class);
        ServerRule.await("courses", () -> courses.popularCourses.size() == 2);
        DocumentTabFragment uploaded = tab(meera, R.id.vpProfile, 2, DocumentTabFragment.class);
        ServerRule.await("uploads", () -> uploaded.contents.size() == 2);
        assertEquals("Electric Charges: notes", uploaded.contents.get(0).getTitle());

        // A second home and profile are opened for the signed-in user, whose top result is the
        // same test with 28 marks against 36 for user 103.
        NewCompProfileActivity mine = myProfile();
        ServerRule.await("my top result", () -> !text(mine, R.id.tvTopResult).isEmpty());
        assertEquals("Top result: Optics Test 1 (28 marks)", text(mine, R.id.tvTopResult));
        DocumentTabFragment myUploads = tab(mine, R.id.vpProfile, 2, DocumentTabFragment.class);
        // The signed-in user has no uploads, so that tab shows its empty text. Tab 3, also a
        // DocumentTabFragment, lists two rated documents.
        ServerRule.await("empty", () -> myUploads.emptyText.getText().toString().equals("No uploaded documents"));
        DocumentTabFragment myRated = tab(mine, R.id.vpProfile, 3, DocumentTabFragment.class);
        ServerRule.await("rated", () -> myRated.contents.size() == 2);
    }

    @Test
    public void followingAndUnfollowingChangeTheButtonAndTheServersLists() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity meera = meerasProfile();
        // User 103 is followed at the start, so the first click unfollows and the second follows
        // again.
        meera.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("unfollowed", () -> text(meera, R.id.tvFollow).equals("Follow"));
        // The check is on the array's JSON text, so it needs the pair stored as numbers, follower
        // before followee, with no spaces.
        assertFalse(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":103}"));
        meera.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("followed", () -> text(meera, R.id.tvFollow).equals("Following"));
        assertTrue(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":103}"));
    }

    @Test
    public void aQuestionsAuthorIsFollowedFromItsReplies() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // DiscussThreadsTest.thread opens a question thread. Its replies screen offers a follow
        // button for the question's author, user 102.
        QuestionActivity thread = DiscussThreadsTest.thread();
        thread.findViewById(R.id.btnReplies).performClick();
        ReplyActivity replies = Robolectric.buildActivity(ReplyActivity.class, shadowOf(thread).getNextStartedActivity()).setup().get();
        // The author starts unfollowed. Following and then unfollowing must add and then remove
        // the 101 to 102 pair.
        ServerRule.await("author", () -> text(replies, R.id.tvFollow).equals("Follow"));
        replies.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("following", () -> text(replies, R.id.tvFollow).equals("Following"));
        assertTrue(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":102}"));
        replies.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("unfollowed", () -> text(replies, R.id.tvFollow).equals("Follow"));
        assertFalse(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":102}"));
    }

    /** Sara's row among the people the messaging hub recommends. */
    private static View sarasRow(DiscussActivity hub) throws Exception {
        // The recommended list must have items before it is laid out. The row is found by its
        // title text among the children that fit in the laid-out area.
        ServerRule.await("people", () -> hub.recommendedAdapter.getItemCount() > 0);
        RecyclerView people = laidOut(hub.findViewById(R.id.rvRecommendedPeople));
        for (int i = 0; i < people.getChildCount(); i++) {
            if (((TextView) people.getChildAt(i).findViewById(R.id.tvRowTitle)).getText().toString().equals("Sara Thomas")) {
                return people.getChildAt(i);
            }
        }
        // Reached when that person is not among the laid-out rows.
        throw new AssertionError("Sara is not recommended");
    }

    @Test
    public void aRecommendedPersonIsFollowedFromTheMessagingHub() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // The messaging hub is home's My messages entry.
        DiscussActivity hub = openFromHome(DiscussActivity.class, "My messages");
        // The follow label belongs to the row, so its text is read from the same view after each
        // click.
        TextView follow = sarasRow(hub).findViewById(R.id.followText);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        ServerRule.await("following", () -> follow.getText().toString().equals("Following"));
        // The recommended person is user 107.
        assertTrue(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":107}"));
        follow.performClick();
        ServerRule.await("unfollowed", () -> follow.getText().toString().equals("Follow"));
        assertFalse(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":107}"));
    }

    @Test
    public void aBlockedPersonIsNotFollowedAndAWarningSaysWhy() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        DiscussActivity hub = openFromHome(DiscussActivity.class, "My messages");
        View row = sarasRow(hub);
        // Clicking the row itself, not its follow label, opens that person's profile.
        row.performClick();
        NewCompProfileActivity sara = Robolectric.buildActivity(NewCompProfileActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        ServerRule.await("profile", () -> text(sara, R.id.tvName).equals("Sara Thomas"));
        // blockEnabled is a Boolean that is TRUE before blocking. The blocking test sees it turn
        // FALSE after a block and TRUE again after unblocking.
        assertEquals(Boolean.TRUE, sara.blockEnabled);
        // Blocking from the profile menu must add one entry to the server's blocks array.
        menu(sara, R.id.action_block);
        ServerRule.await("blocked", () -> server.state.getAsJsonArray("blocks").size() == 1);

        // The hub row is still the same view. Following from it now must show the warning dialog
        // and leave both the label and the follows unchanged.
        TextView follow = row.findViewById(R.id.followText);
        follow.performClick();
        ServerRule.await("warning", () -> "You can't follow Sara Thomas while one of you has blocked the other".equals(
                DiscussTest.latestDialogMessage()));
        assertEquals("Follow", follow.getText().toString());
        assertFalse(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":107}"));
    }

    @Test
    public void someoneWhoAnsweredALikeQuestionIsFollowedFromTheSearchResults() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ForumActivity1 ask = openFromHome(ForumActivity1.class, "Ask a doubt");
        // The ask screen opens with a dialog, which is dismissed before typing.
        ShadowDialog.getLatestDialog().dismiss();
        ServerRule.type(ask, R.id.etQuestion, "What sets the terminal voltage of a battery?");
        // Asking starts the search results screen, whose people list must hold exactly one person.
        ask.findViewById(R.id.tvAsk).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(ask).getNextStartedActivity()).setup().get();
        ServerRule.await("people", () -> results.people.size() == 1);
        View row = laidOut(results.findViewById(R.id.rvPeople)).getChildAt(0);
        assertEquals("Arjun Singh", ((TextView) row.findViewById(R.id.tvRowTitle)).getText().toString());
        TextView follow = row.findViewById(R.id.followText);
        // The label reads Follow back because user 104 already follows user 101, as the followers
        // test shows, so unfollowing returns it to Follow back rather than Follow.
        assertEquals("Follow back", follow.getText().toString());
        follow.performClick();
        ServerRule.await("following", () -> follow.getText().toString().equals("Following"));
        assertTrue(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":104}"));
        follow.performClick();
        ServerRule.await("unfollowed", () -> follow.getText().toString().equals("Follow back"));
    }

    @Test
    public void aFollowerIsFollowedBackOrRemovedAndFriendsInvited() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity mine = myProfile();
        // Tab 4 is the followers list, with one follower, user 104.
        FollowListFragment followers = tab(mine, R.id.vpProfile, 4, FollowListFragment.class);
        ServerRule.await("followers", () -> followers.people.size() == 1);
        RecyclerView list = laidOut(followers.getView().findViewById(R.id.rvPeople));
        // On the same row, tvRowAction follows back and tvRowSecond removes the follower.
        TextView follow = list.getChildAt(0).findViewById(R.id.tvRowAction);
        assertEquals("Follow back", follow.getText().toString());
        follow.performClick();
        ServerRule.await("followed back", () -> follow.getText().toString().equals("Following"));
        assertTrue(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":104}"));

        // The list is laid out again before tvRowSecond is looked up, since following back can
        // rebind the row.
        laidOut(list).getChildAt(0).findViewById(R.id.tvRowSecond).performClick();
        ServerRule.await("removed", () -> followers.people.isEmpty());
        // Removing must delete the 104 to 101 pair, the follow in the other direction from the one
        // just added.
        assertFalse(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":104,\"followee\":101}"));

        // Invite starts a chooser, and the share intent wrapped in its EXTRA_INTENT must carry
        // text containing /invite.
        followers.getView().findViewById(R.id.cvInvite).performClick();
        Intent chooser = shadowOf(mine).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/invite"));
    }

    /** Taps the item itemId of the menu that the profile's menu button shows. */
    private static void menu(NewCompProfileActivity profile, int itemId) {
        // The menu button shows a popup window whose content view is a ListView of MenuItems. The
        // item with the wanted itemId is clicked through performItemClick, with its adapter view
        // and with i as both position and id.
        profile.findViewById(R.id.menuButton).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        // The popup had no item with that id.
        throw new AssertionError("no menu item " + itemId);
    }

    @Test
    public void blockingHidesTheTimelineAndStopsFollowingUntilUnblocked() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity meera = meerasProfile();
        menu(meera, R.id.action_block);
        // A block must turn blockEnabled FALSE, show a toast, add one block and drop 101's follow
        // of 103.
        ServerRule.await("blocked", () -> meera.blockEnabled == Boolean.FALSE);
        assertEquals("Meera Nair is blocked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.getAsJsonArray("blocks").size());
        assertFalse(server.state.getAsJsonArray("follows").toString().contains("{\"follower\":101,\"followee\":103}"));

        // Rebuilding the profile from the same intent shows what a fresh load sees while the block
        // stands.
        NewCompProfileActivity again = Robolectric.buildActivity(NewCompProfileActivity.class, meera.getIntent()).setup().get();
        ProfileTimelineFragment timeline = tab(again, R.id.vpProfile, 0, ProfileTimelineFragment.class);
        // isLoaded separates a finished load that found nothing from one still pending, so the
        // empty timeline is checked only after loading.
        ServerRule.await("hidden timeline", () -> timeline.isLoaded);
        assertTrue(timeline.allItems.isEmpty());
        ServerRule.await("block state", () -> again.blockEnabled == Boolean.FALSE);
        // Following while blocked must be refused with a toast that mentions being blocked.
        again.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("refused", () -> ShadowToast.getTextOfLatestToast().contains("blocked"));

        // The same menu item now unblocks, and the blocks array must be empty again.
        menu(again, R.id.action_block);
        ServerRule.await("unblocked", () -> again.blockEnabled == Boolean.TRUE);
        assertEquals(0, server.state.getAsJsonArray("blocks").size());
    }

    @Test
    public void aReportIsSentWithItsReason() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity meera = meerasProfile();
        menu(meera, R.id.action_report);
        Dialog dialog = meera.reportDialog;
        // Submitting with no comment must keep the dialog open. Only after a reason is typed does
        // it close and send the report.
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.etComment)).setText("Posts answers copied from elsewhere");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertFalse(dialog.isShowing());
        ServerRule.await("report", () -> server.state.getAsJsonArray("reports").size() == 1);
        JsonObject report = server.state.getAsJsonArray("reports").get(0).getAsJsonObject();
        // The report must name user 103 as reported and carry the typed comment.
        assertEquals(103, report.get("reported").getAsInt());
        assertEquals("Posts answers copied from elsewhere", report.get("comment").getAsString());
    }

    @Test
    public void theLevelScreenShowsTheUsersPoints() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        LevelActivity level = openFromHome(LevelActivity.class, "Level");
        ServerRule.await("level", () -> text(level, R.id.tvTotalLevel).startsWith("Level"));
        // The level shows as two lines, Level and then the value. 45 is the sum of the +2, +31 and
        // +12 shown below.
        assertEquals("Level\n45", text(level, R.id.tvTotalLevel));
        assertEquals("+2", text(level, R.id.tvUpvoteValue));
        // Each reward value is paired with its rule text. The correct-answer count, 31, must also
        // be saved under correct_answers in the user_level preferences.
        assertEquals("for every 5 upvotes", text(level, R.id.tvUpvoteValueText));
        assertEquals("+31", text(level, R.id.tvCorrectAnswerValue));
        assertEquals("+12", text(level, R.id.tvLearningMinutesValue));
        assertEquals("for 125 learning minutes", text(level, R.id.tvLearningMinutesText));
        assertEquals(31, level.getSharedPreferences("user_level", 0).getInt("correct_answers", -1));
        // threeXCount and sevenXCount fill in separately from the level, so they are awaited.
        ServerRule.await("stats", () -> level.threeXCount == 4);
        assertEquals(1, level.sevenXCount);
        level.findViewById(R.id.ivInfo).performClick();
        // The info dialog's title view is looked up by the platform's alertTitle id through
        // getIdentifier, because that id is not public.
        TextView title = ShadowDialog.getLatestDialog().findViewById(level.getResources().getIdentifier("alertTitle", "id", "android"));
        assertEquals("How to increase your level?", title.getText().toString());
    }

    @Test
    public void largeLevelsAreShortenedToThousands() throws Exception {
        StubServer server = ServerRule.server();
        // Setting learningMinutes to 12680 before sign-in must lift the level past a thousand,
        // which the screen shows as 1.3K.
        server.userById("101").addProperty("learningMinutes", 12680);
        ServerRule.signIn("101");
        LevelActivity level = openFromHome(LevelActivity.class, "Level");
        ServerRule.await("level", () -> text(level, R.id.tvTotalLevel).startsWith("Level"));
        assertEquals("Level\n1.3K", text(level, R.id.tvTotalLevel));
    }

    @Test
    public void findingFriendsStartsTheFacebookLoginAndACancelClosesTheScreen() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        FriendsActivity1 friends = openFromHome(FriendsActivity1.class, "Find friends");
        // Opening the screen must at once start the Facebook login activity for a result. A
        // cancelled result must show a toast and finish the screen.
        Intent login = shadowOf(friends).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        shadowOf(friends).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals("Facebook sign-in was cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(friends.isFinishing());
    }

    /** My profile → Edit profile. */
    private static EditProfileActivityKot editProfile() {
        NewCompProfileActivity mine = myProfile();
        // Edit profile is clicked on the signed-in user's own profile, where it is shown; on
        // another user's profile it is GONE.
        mine.findViewById(R.id.tvEditProfile).performClick();
        return Robolectric.buildActivity(EditProfileActivityKot.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theNameIsEditedAndAnEmptyOneRefused() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        EditProfileActivityKot edit = editProfile();
        edit.findViewById(R.id.tvEditName).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etName)).setText("  ");
        // A name of only spaces must be refused with a toast while the sheet stays open.
        sheet.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.etName)).setText("Asha Verma Rao");
        sheet.findViewById(R.id.btnSave).performClick();
        // A saved name must reach the screen, the server's fullName and the user cache.
        ServerRule.await("saved", () -> text(edit, R.id.tvName).equals("Asha Verma Rao"));
        assertEquals("Asha Verma Rao", server.userById("101").get("fullName").getAsString());
        assertEquals("Asha Verma Rao", new UserCacheManager(edit).getUserData().getFullName());
    }

    private static Uri picture(long size) throws Exception {
        // setLength gives a file of exactly size bytes whose content is not image data, so only
        // the size can matter to the check it meets.
        File file = File.createTempFile("my photo", ".jpg");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedPictureIsUploadedUnlessOver2Mb() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        EditProfileActivityKot edit = editProfile();
        edit.findViewById(R.id.tvChangePicture).performClick();
        // The change-picture click starts a chooser for a result, and the intent it wraps must be
        // a GET_CONTENT pick.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // 2,100,000 bytes is over 2 MB whether a megabyte is counted as 2,000,000 or 2,097,152
        // bytes, so the upload must be refused with a toast.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(2_100_000)));
        assertEquals("The image size should be less than 2 MB to upload.", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.tvChangePicture).performClick();
        pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A 40,000-byte file is accepted, and the server must then store an imageUrl under user
        // 101's profile path with a numeric suffix.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(40_000)));
        ServerRule.await("uploaded", () -> server.userById("101").has("imageUrl"));
        String address = server.userById("101").get("imageUrl").getAsString();
        assertTrue(address, address.matches("https://valmerix.example/profile/101/picked\\d+"));
        // tvPicture and the cached user image must both take the same address as the server.
        ServerRule.await("shown", () -> text(edit, R.id.tvPicture).equals(address));
        assertEquals(address, new UserCacheManager(edit).getUserImage());
    }

    @Test
    public void theFollowingListShowsSomeoneFollowedAgainAfterItWasEmpty() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        NewCompProfileActivity mine = myProfile();
        FollowListFragment following = tab(mine, R.id.vpProfile, 5, FollowListFragment.class);
        ServerRule.await("following", () -> following.people.size() == 1);
        RecyclerView list = laidOut(following.getView().findViewById(R.id.rvPeople));
        list.getChildAt(0).performClick();
        NewCompProfileActivity meera = Robolectric.buildActivity(NewCompProfileActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ServerRule.await("profile", () -> text(meera, R.id.tvFollow).equals("Following"));
        // a pull on the list calls its refresh listener
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) pull.get(following.swipeRefresh);

        // After unfollowing on the other profile, a refresh must bring the list to its empty
        // state: the placeholder text and no laid-out rows.
        meera.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("unfollowed", () -> text(meera, R.id.tvFollow).equals("Follow"));
        refresh.onRefresh();
        ServerRule.await("nobody followed", () -> following.placeholderText.getText().toString().equals("No people found"));
        assertEquals(0, laidOut(list).getChildCount());

        // Following again and refreshing must bring the row back, so the list has to recover from
        // its empty state.
        meera.findViewById(R.id.tvFollow).performClick();
        ServerRule.await("followed", () -> text(meera, R.id.tvFollow).equals("Following"));
        refresh.onRefresh();
        ServerRule.await("Meera listed again", () -> laidOut(list).getChildCount() == 1);
    }

    @Test
    public void theLevelScreenOffersTryAgainWhenItsLoadFailsAndTryAgainLoadsIt() throws Exception {
        ServerRule.server().stop(); // no connection: the level request fails
        ServerRule.signIn("101");
        LevelActivity level = openFromHome(LevelActivity.class, "Level");
        // With no server answering, the try-again view must become shown and the placeholder must
        // carry the error text.
        View tryAgain = level.findViewById(R.id.tvTryAgain);
        ServerRule.await("try again", tryAgain::isShown);
        assertEquals("Something went wrong. Please try again.", text(level, R.id.tvPlaceholder));

        // ServerRule.server is called again before the retry. Clicking the same try-again view
        // must then load level 45 and hide the placeholder.
        ServerRule.server();
        tryAgain.performClick();
        ServerRule.await("level", () -> text(level, R.id.tvTotalLevel).startsWith("Level"));
        assertEquals("Level\n45", text(level, R.id.tvTotalLevel));
        assertEquals(View.GONE, level.findViewById(R.id.rlPlaceholder).getVisibility());
    }
}
