/*
 * Robolectric tests for the discussion screens, run against a StubServer that ServerRule starts
 * before a user id is signed in. Each test opens a screen from home with DiscussTest.fromHome, or
 * with one of the shared navigators here: the SI-unit question thread, its answer editor, the My
 * answers tab and the test discussions. Because network answers arrive asynchronously, every check
 * of loaded data waits with ServerRule.await before it reads the screen. Results are then checked
 * three ways: against the UI, against the intents the screens started and against the JSON state
 * held by the stub server.
 */
package com.valmerix;

import static com.valmerix.DiscussTest.fromHome;
import static com.valmerix.DiscussTest.shows;
import static com.valmerix.DiscussTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.activity.DiscussTabsActivity;
import com.valmerix.activity.EditorActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.ReplyActivity;
import com.valmerix.activity.ViewAnswersActivity;
import com.valmerix.fragment.AnswerFragment;
import com.valmerix.fragment.MyAnswerFragment;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.server.StubServer;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.ui.fragments.TestDiscussionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DiscussThreadsTest {
    /**
     * JUnit runs this after every test, including failed ones, so ServerRule.finish always gets
     * the chance to tear down what ServerRule.server and signIn set up.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** Taps the action of row position of list (item_discuss), or the row itself. */
    private static void tapRow(RecyclerView list, int position, boolean action) {
        // Letting the main looper run for 100 ms first lets the adapter bind and lay out rows that
        // pending posts will produce. Without this step findViewHolderForAdapterPosition can
        // return null for a row that exists.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // A position that has no bound holder gives null here, and the test then fails with a
        // NullPointerException instead of clicking the wrong row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (action ? row.findViewById(R.id.tvRowAction) : row).performClick();
    }

    /**
     * Returns the first EditText found in the dialog's window tree, in the order that find walks
     * it.
     */
    private static EditText field(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    /**
     * Pre-order, depth-first search: the view itself is checked before its children, and children
     * are visited in index order, so the shallowest, leftmost match wins.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Neither this view nor any descendant matched; callers such as field pass the null on,
        // and it fails at first use.
        return null;
    }

    /** The thread of question p1 (What is the SI unit ...): home → Recent answers → its row. */
    static QuestionActivity thread() throws Exception {
        ViewAnswersActivity answers = fromHome(ViewAnswersActivity.class, R.string.recent_answers);
        // The wait needs the list to be both set and non-empty, because the scan below starts
        // reading at index 0.
        ServerRule.await("answered questions", () -> answers.answers != null && !answers.answers.isEmpty());
        int row = 0;
        // The scan has no upper bound: if no loaded question starts with this text, get throws
        // IndexOutOfBoundsException and the test fails here.
        while (!answers.answers.get(row).getQuestion().startsWith("What is the SI unit")) {
            row++;
        }
        ProfileTest.laidOut(answers.findViewById(R.id.rvRecentAnswers)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric does not launch started activities, so the intent that the answers screen
        // queued is taken, which consumes it, and a QuestionActivity is built from it by hand.
        QuestionActivity thread = Robolectric.buildActivity(QuestionActivity.class, shadowOf(answers).getNextStartedActivity()).setup().get();
        // The thread counts as loaded when it holds exactly two posts; later tests rely on that,
        // with row 1 being post p2 and the question itself being p1.
        ServerRule.await("thread", () -> thread.forumPosts.size() == 2);
        return thread;
    }

    @Test
    public void aQuestionOfAnAttemptedTestOpensItsDiscussionAndTheFilterSwitchesTests() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        ForumActivity1 ask = fromHome(ForumActivity1.class, R.string.ask_a_doubt);
        // The screen shows a dialog as soon as it opens, and dismissing it here means the next
        // getLatestDialog returns the filter sheet.
        ShadowDialog.getLatestDialog().dismiss();
        ServerRule.await("first page of test 1", () -> ask.attemptedQuestions.size() == 5);
        ServerRule.await("rows shown", () -> shows(ask, "What is the SI unit of electric charge"));
        tapRow(ask.binding.rvQuestions, 0, true);
        // Peeking leaves the intent queued, so the next line can still consume it and read its
        // forum_id.
        ServerRule.await("thread opened", () -> shadowOf(ask).peekNextStartedActivity() != null);
        assertEquals("p1", shadowOf(ask).getNextStartedActivity().getStringExtra("forum_id"));
        ask.binding.tvFilter.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 1 of the sheet picks the second test; the choice only takes effect once tvConfirm is
        // clicked.
        tapRow(sheet.findViewById(R.id.rvTests), 1, false);
        sheet.findViewById(R.id.tvConfirm).performClick();
        // Test 2 holds three attempted questions, while the first page of test 1 held five, so the
        // size change shows that the list was reloaded.
        ServerRule.await("test 2's questions", () -> ask.attemptedQuestions.size() == 3);
        assertEquals("State Ohm's law.", ask.attemptedQuestions.get(0).getQuestion());
    }

    @Test
    public void theMessagingHubListsGroupsContactsAndPeopleAndChatsNeedAPlan() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        DiscussActivity hub = fromHome(DiscussActivity.class, R.string.my_messages);
        // All four sections fill in independently, so a single wait covers every one of them.
        ServerRule.await("all sections", () -> shows(hub, "Sara Thomas") && shows(hub, "Kavya Rao")
                && shows(hub, "See you at the library at 5") && shows(hub, "Physics"));
        assertEquals(3, hub.groupsAdapter.getCount());
        assertTrue(shows(hub, hub.getString(R.string.view_all)));
        // For user 101, clicking the first contact (with a null view and an id of 0) opens the
        // plans screen instead of a chat.
        hub.contactsList.performItemClick(null, 0, 0);
        assertEquals(PaymentBaseActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowEightStudiedItemsTheHubShowsItsLimitPanel() throws Exception {
        ServerRule.server();
        ServerRule.signIn("102");
        DiscussActivity hub = fromHome(DiscussActivity.class, R.string.my_messages);
        // User 102's stored content level comes out as 3, which is below the eight the test name
        // gives. For that level the hub shows its limit panel and hides the message layout.
        ServerRule.await("limit panel", () -> hub.discussLimitLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hub.messageLayout.getVisibility());
        assertEquals(3, hub.getSharedPreferences("user_level", 0).getInt("content", -1));
    }

    @Test
    public void aCommentIsRequiredThenSavedAndALinkInItIsRefused() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        QuestionActivity thread = thread();
        thread.findViewById(R.id.btnComment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming while the field is empty leaves the dialog open with an error on its field,
        // so the same dialog is reused for the next entry.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("This field is required", String.valueOf(field(dialog).getError()));
        field(dialog).setText("Great explanation, thanks");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await("comment shown", () -> shows(thread, "Comment: Great explanation, thanks"));
        thread.findViewById(R.id.btnComment).performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        field(second).setText("see https://example.com");
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A comment that contains a link produces a new warning dialog rather than a save. The
        // wait ends as soon as the latest dialog is no longer the comment dialog.
        ServerRule.await("warning", () -> ShadowDialog.getLatestDialog() != second);
        // The stored comment on p1 is still the first text, which proves that the text with the
        // link was never saved.
        assertEquals("Great explanation, thanks", server.find("forumPosts", "postId", "p1").get("comment").getAsString());
    }

    @Test
    public void anEditedPostIsSavedAndOffersTheShareSheet() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        QuestionActivity thread = thread();
        tapRow(thread.findViewById(R.id.rvPosts), 1, true);
        // The edit dialog is the framework android.app.AlertDialog and not the androidx one, so
        // the cast uses the framework type. Both classes use the same BUTTON_POSITIVE constant
        // from DialogInterface.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog).setText("One ampere for one second");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After a successful save the thread offers sharing through a BottomSheetDialog, and its
        // appearance marks the end of the save.
        ServerRule.await("share sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertEquals("One ampere for one second", server.find("forumPosts", "postId", "p2").get("comment").getAsString());
    }

    @Test
    public void aReportIsSentOnceForAPost() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        QuestionActivity thread = thread();
        for (int i = 0; i < 2; i++) {
            thread.findViewById(R.id.btnReport).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // List item 1 is the reason that the server records as "abusive".
            dialog.getListView().setItemChecked(1, true);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ServerRule.await("answer", () -> ShadowToast.getLatestToast() != null);
            if (i == 0) {
                assertEquals(thread.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());
                // Clearing the toast makes the second pass wait for a new toast; without it, the
                // first toast would satisfy the await at once.
                ShadowToast.reset();
            }
        }
        assertEquals("You have already reported this post", ShadowToast.getTextOfLatestToast());
        // Two reports were tried but the server holds one, because the second attempt only
        // produced the "already reported" toast.
        assertEquals(1, server.state.getAsJsonArray("forumReports").size());
        assertEquals("abusive", server.state.getAsJsonArray("forumReports").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void aRepliesCommentIsRequiredThenEditedAndTheRepliesReload() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        QuestionActivity thread = thread();
        thread.findViewById(R.id.btnReplies).performClick();
        ReplyActivity replies = started(thread, ReplyActivity.class);
        ServerRule.await("replies", () -> replies.replies.size() == 1);
        tapRow(replies.findViewById(R.id.rvReplies), 0, true);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The text is cleared explicitly because the edit dialog may open with the reply's current
        // text already in the field.
        field(dialog).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("This field is required", String.valueOf(field(dialog).getError()));
        field(dialog).setText("Same as one ampere second");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The replies screen reloads from the server, so the new text shows up in its rows with
        // the "Comment: " prefix.
        ServerRule.await("reloaded", () -> shows(replies, "Comment: Same as one ampere second"));
        assertEquals("Same as one ampere second", server.find("forumPosts", "postId", "p2").get("comment").getAsString());
    }

    private static EditorActivity editor(QuestionActivity thread) {
        // The answer button starts EditorActivity, which DiscussTest.started then builds.
        thread.findViewById(R.id.btnAnswer).performClick();
        EditorActivity editor = started(thread, EditorActivity.class);
        // the editor's page has loaded (Robolectric has no web engine to say so)
        shadowOf(editor.richEditor).getWebViewClient().onPageFinished(editor.richEditor, "file:///android_asset/editor.html");
        return editor;
    }

    /** Taps the editor's link button, enters the link and confirms it. */
    private static void link(EditorActivity editor, int button, String link) {
        editor.findViewById(button).performClick();
        // The link dialog is a framework AlertDialog, so it is cast to that type.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog).setText(link);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aYouTubeLinkGoesIntoTheEditorUnderItsTitleAndAnEmptyAnswerIsRefused() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        EditorActivity editor = editor(thread());
        editor.findViewById(R.id.btnPost).performClick();
        // Posting an empty answer is refused with a toast, and the editor stays open.
        ServerRule.await("refusal", () -> "Your answer is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!editor.isFinishing());
        // The id is taken from the youtu.be path, and an id with no known title is reported as "No
        // video nosuchvideo".
        link(editor, R.id.btnVideoLink, "https://youtu.be/nosuchvideo");
        ServerRule.await("no title", () -> "No video nosuchvideo".equals(ShadowToast.getTextOfLatestToast()));
        // Leading and trailing spaces are trimmed; the JavaScript sent to the rich editor then
        // carries both the video's title and its full watch URL.
        link(editor, R.id.btnVideoLink, "  https://www.youtube.com/watch?v=cL8mQ2v7Zx4 ");
        ServerRule.await("link inserted", () -> String.valueOf(shadowOf(editor.richEditor).getLastEvaluatedJavascript())
                .contains("Coulomb's law in ten minutes"));
        assertTrue(shadowOf(editor.richEditor).getLastEvaluatedJavascript().contains("https://www.youtube.com/watch?v=cL8mQ2v7Zx4"));
        // HTML is set directly on the editor so that the post has content; after a successful post
        // the editor finishes and the server holds the text.
        editor.richEditor.setHtml("See Coulomb's law in ten minutes");
        editor.findViewById(R.id.btnPost).performClick();
        ServerRule.await("posted", editor::isFinishing);
        assertTrue(server.find("forumPosts", "post", "See Coulomb's law in ten minutes") != null);
    }

    @Test
    public void aLinkedImageGoesIntoTheEditorUnderItsNameAndAnOpaqueLinkIsRefused() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        EditorActivity editor = editor(thread());
        link(editor, R.id.btnImageLink, "https://example.com/img/lens-page");
        // A page link without a file name refers to no image, and is reported with the last path
        // segment, lens-page.
        ServerRule.await("no title", () -> "No video lens-page".equals(ShadowToast.getTextOfLatestToast()));
        editor.findViewById(R.id.btnImageLink).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // An opaque URI such as mailto: is refused with a toast, and the dialog stays open so its
        // field can be typed into again.
        field(dialog).setText("mailto:someone");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(editor.getString(R.string.please_enter_valid_link), ShadowToast.getTextOfLatestToast());
        field(dialog).setText("https://example.com/img/lens_ray-diagram.png");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The image's label comes from its file name: "lens_ray-diagram.png" loses its extension,
        // and its underscore and hyphen become spaces, giving "lens ray diagram".
        ServerRule.await("image inserted", () -> String.valueOf(shadowOf(editor.richEditor).getLastEvaluatedJavascript())
                .contains("RE.insertImage('https://example.com/img/lens_ray-diagram.png', 'lens ray diagram')"));
    }

    @Test
    public void aPickedImageIsUploadedAndInsertedIntoTheEditor() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        EditorActivity editor = editor(thread());
        // The image button starts a picker for a result, and below that result is fed back by hand
        // with a five-byte temporary file as its data URI.
        editor.findViewById(R.id.btnImage).performClick();
        File image = File.createTempFile("circuit", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3, 4, 5});
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The uploaded image goes in through loadUrl and not evaluateJavascript, so the last
        // loaded URL is checked; it points at the stub server's uploads path.
        ServerRule.await("image inserted", () -> String.valueOf(shadowOf(editor.richEditor).getLastLoadedUrl())
                .contains("RE.insertImage('http://localhost:8089/files/uploads/1-picked_"));
        JsonObject upload = server.state.getAsJsonArray("uploads").get(0).getAsJsonObject();
        // The server recorded the upload at the file's 5 bytes, so the picked content was sent
        // unchanged.
        assertEquals(5, upload.get("size").getAsInt());
    }

    @Test
    public void anUploadedDocumentIsAttachedToTheEditorAsALink() throws Exception {
        ServerRule.server();
        ServerRule.signIn("103");
        EditorActivity editor = editor(thread());
        // User 103 owns two documents, which the editor lists as attachments.
        ServerRule.await("the user's documents", () -> editor.attachments.size() == 2);
        assertTrue(shows(editor, "Optics formula sheet"));
        tapRow(editor.findViewById(R.id.rvAttachments), 0, false);
        // Tapping a document inserts a link to it that carries the user id 103 as ref, together
        // with the document's title.
        ServerRule.await("link inserted", () -> String.valueOf(shadowOf(editor.richEditor).getLastEvaluatedJavascript())
                .contains("https://valmerix.example/c/1/501?ref=103&l=11"));
        assertTrue(shadowOf(editor.richEditor).getLastEvaluatedJavascript().contains("Electric Charges: notes"));
    }

    /** Home's learn tab once it has received its banners: for a user without a plan the feeds then hold the plans banner. */
    private static void learnTabBanners() throws Exception {
        // A HomeActivity is built only for what it loads; the test ends its wait once two banners
        // have arrived.
        ViewGroup banners = Robolectric.buildActivity(com.valmerix.home.HomeActivity.class).setup().get().findViewById(R.id.llBanners);
        ServerRule.await("banners", () -> banners.getChildCount() == 2);
    }

    @Test
    public void theFeedsListDifficultRecentAndAnsweredQuestions() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        learnTabBanners();
        DiscussTabsActivity tabs = fromHome(DiscussTabsActivity.class, R.string.discuss);
        ServerRule.await("difficult and recent", () -> shows(tabs, "How do I find the focal length")
                && shows(tabs, "Why does a convex lens form") && shows(tabs, tabs.getString(R.string.plans_banner)));
        // The feed is the fragment that the tabs screen hosts in R.id.container.
        AnswerFragment feed = (AnswerFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.container);
        int banner = 0;
        // This loop has no bound either: it finds the first item whose type is 1006, the plans
        // banner that tapping opens below, and throws if no such item exists.
        while (feed.questions.get(banner).getType() != 1006) {
            banner++;
        }
        ProfileTest.laidOut(feed.binding.recyclerView).findViewHolderForAdapterPosition(banner).itemView.performClick();
        assertEquals(PaymentBaseActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        ViewAnswersActivity answers = fromHome(ViewAnswersActivity.class, R.string.recent_answers);
        ServerRule.await("recent answers", () -> shows(answers, "It rises by the dielectric constant K."));
        // Recent answers lists answered questions only, so the unanswered convex-lens question
        // that the feed showed is absent here.
        assertTrue(!shows(answers, "Why does a convex lens form"));
    }

    @Test
    public void withNoAnsweredQuestionsTheRecentAnswersSayNothingHereYet() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // Adding under an existing name replaces the member in a Gson JsonObject, so the stub now
        // has no forum posts at all.
        server.state.add("forumPosts", new com.google.gson.JsonArray());
        ViewAnswersActivity answers = fromHome(ViewAnswersActivity.class, R.string.recent_answers);
        ServerRule.await("empty", () -> shows(answers, "Nothing here yet"));
    }

    private static MyAnswerFragment myAnswers() {
        DiscussTabsActivity tabs = fromHome(DiscussTabsActivity.class, R.string.discuss);
        com.google.android.material.tabs.TabLayout bar = tabs.findViewById(R.id.tabLayout);
        // Selecting the tab adds its fragment, and the fragment manager is then searched for it by
        // type; AssertionError follows if none is there.
        bar.getTabAt(DiscussTabsActivity.TAB_MINE).select();
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyAnswerFragment) {
                return (MyAnswerFragment) f;
            }
        }
        throw new AssertionError("no my answers tab");
    }

    @Test
    public void myAnswersComePageByPageAndAreKeptForTheNextOpening() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        learnTabBanners();
        MyAnswerFragment mine = myAnswers();
        // Six items means the first page plus the plans banner, which is why tapping position 2
        // below opens the plans screen.
        ServerRule.await("first page and the plans banner", () -> mine.questions.size() == 6);
        ProfileTest.laidOut(mine.recyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PaymentBaseActivity.class.getName(),
                shadowOf(mine.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        mine.recyclerView.scrollToPosition(5);
        // Scrolling to position 5 asks for the next page. The wait needs a seventh entry, and also
        // needs that entry to be non-null.
        ServerRule.await("second page", () -> mine.questions.size() == 7 && mine.questions.get(6) != null);
        assertEquals("What is the SI unit of electric charge and how is one coulomb defined?",
                mine.questions.get(6).getQuestion());
        // The loaded answers are kept in the offline discussion store under
        // "answered_question_data"; its list_data column holds a JSON array with the same seven
        // entries.
        android.database.Cursor kept = mine.requireContext().getContentResolver().query(Uri.withAppendedPath(
                com.valmerix.sqlite.ContentPageContract.DiscussOfflineContract.CONTENT_URI, "answered_question_data"),
                null, null, null, null);
        assertTrue(kept.moveToFirst());
        assertEquals(7, com.google.gson.JsonParser.parseString(
                kept.getString(kept.getColumnIndexOrThrow("list_data"))).getAsJsonArray().size());
    }

    @Test
    public void withNoAnswersMyAnswersSaysSo() throws Exception {
        ServerRule.server();
        ServerRule.signIn("102");
        MyAnswerFragment mine = myAnswers();
        ServerRule.await("empty state", () -> shows(mine.getView(), "You haven't answered any questions yet"));
    }

    private static TestDiscussionFragment testDiscussions() throws Exception {
        DiscusQuestionsActivity screen = fromHome(DiscusQuestionsActivity.class, R.string.discuss_question);
        TestDiscussionFragment fragment =
                (TestDiscussionFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // Two discussions load for user 101 before the fragment is handed back.
        ServerRule.await("discussions", () -> fragment.discussions.size() == 2);
        return fragment;
    }

    @Test
    public void aTestDiscussionsAnswerIsSharedByLink() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestDiscussionFragment fragment = testDiscussions();
        assertTrue(shows(fragment.getView(), "Why is the electric field inside a conductor zero"));
        tapRow(fragment.binding.rvDiscussions, 0, true);
        ServerRule.await("chooser", () -> shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // The started intent is a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link combines the discussion's id with ref=101, the signed-in user.
        assertEquals("Check out this question: https://valmerix.example/c/7/" + fragment.discussions.get(0).getId() + "?ref=101&l=20",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theTestFilterShowsATestsDiscussionsOrAsksToAttemptIt() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        TestDiscussionFragment fragment = testDiscussions();
        fragment.binding.lrFilterLayout.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the filter sheet picks a test with no discussions.
        tapRow(sheet.findViewById(R.id.lvList), 1, false);
        ServerRule.await("no discussions", () -> shows(fragment.getView(), "No discussions found!"));
        fragment.binding.lrFilterLayout.performClick();
        BottomSheetDialog again = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Row 2 picks a test that has not been attempted, so the fragment shows its attempt prompt
        // instead of a list.
        tapRow(again.findViewById(R.id.lvList), 2, false);
        ServerRule.await("attempt prompt", () -> fragment.dialog != null && fragment.dialog.isShowing());
        fragment.binding.rlUpgradeBtn.performClick();
        Intent plans = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The plans intent names the chosen test as "qid=t3".
        assertEquals("qid=t3", plans.getStringExtra("id"));
    }
}
