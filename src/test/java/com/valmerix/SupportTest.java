/*
 * Robolectric tests of home's support screens: the FAQ with its categories, answers, links and
 * account-deletion button, the call-back request form, the support and feedback sheets, and the
 * course application form. Screens are opened by tapping a home button and building the activity
 * from the intent that tap started. Each test seeds or changes the stub server's JSON state, acts
 * through views, dialogs, toasts and real touch events, then checks what the server recorded. Some
 * helpers here, fromHome, open and dialogMessage, are package-visible, while sheet and
 * faqWithCategories are private.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.valmerix.activity.CreateCourseActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** Taps home's button of that label and returns the screen it starts. */
    static Intent fromHome(String label) {
        // Unlike StreakTest's helper, this one does not idle the looper and returns the started
        // intent; that intent is null when the button only shows a sheet, which is why sheet()
        // ignores it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The screens container is cast to LinearLayout, so the layout must keep that type for
        // this helper to work.
        LinearLayout screens = home.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (((Button) screens.getChildAt(i)).getText().toString().equals(label)) {
                screens.getChildAt(i).performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + label + " on home");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the component first makes a wrong screen fail here with both class names,
        // instead of building the requested activity from an intent meant for another one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static FAQActivity faqWithCategories() throws Exception {
        FAQActivity faq = open(FAQActivity.class, fromHome("FAQs"));
        ListView categories = faq.findViewById(R.id.lvCategories);
        // Returns only once the category ListView has an adapter, so callers can click a category
        // at once.
        ServerRule.await("categories", () -> categories.getAdapter() != null);
        return faq;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void faqShowsACategorysAnswersAndRequestsAccountDeletionByEmail() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        FAQActivity faq = faqWithCategories();
        ListView categories = faq.findViewById(R.id.lvCategories);
        assertEquals(3, categories.getAdapter().getCount());
        // Position 0 is the Account category; a null view with id 0 is enough for the click
        // listener this test relies on.
        categories.performItemClick(null, 0, 0);
        ServerRule.await("questions", () -> faq.faqAdapter.getGroupCount() == 2);
        assertEquals("FAQs: Account", ((TextView) faq.findViewById(R.id.tvTitle)).getText().toString());
        // Once a category opens, the category list is hidden and the title names the category.
        assertEquals(View.GONE, categories.getVisibility());
        ExpandableListView list = faq.findViewById(R.id.elvFaqs);
        // Waiting for two children makes sure both question rows are laid out before one is
        // clicked.
        ServerRule.await("questions shown", () -> list.getChildCount() == 2);
        // This expands the second question, at position 1, whose answer holds the delete-account
        // button.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // the expanded answer shows the button on the phone's screen, where a tap reaches it
        View button = faq.deleteAccountView;
        ServerRule.await("answer and button", () -> DiscussTest.shows(list, "Yes. Tap Delete my account") && button.getHeight() > 0);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        View window = faq.getWindow().getDecorView();
        // The button must have width, and its top and bottom must fall inside the decor view's
        // height; otherwise the touch below would miss it.
        assertTrue(button.getWidth() > 0 && at[1] >= 0 && at[1] + button.getHeight() <= window.getHeight());
        // A DOWN then an UP at the button's centre go through the window's normal hit testing,
        // unlike performClick, so the tap reaches the button only if it is really on screen and
        // nothing else takes the touch.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        // The click runs only after the UP is handled on the main looper, so idling it here is
        // needed before the toast can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("A verification link will be sent"));
        ServerRule.await("email", () -> server.state.getAsJsonArray("outbox").size() == 1);
        JsonObject mail = server.state.getAsJsonArray("outbox").get(0).getAsJsonObject();
        // The outbox entry shows the request went out as a mail to the seeded user's address.
        assertEquals("asha@example.com", mail.get("to").getAsString());
        // Back from a category's questions returns to the category list and restores the plain
        // title, and the FAQ screen stays open.
        faq.onBackPressed();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals("FAQs", ((TextView) faq.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLinkInAnExpandedAnswerOpensWhenTapped() throws Exception {
        StubServer server = ServerRule.server();
        // The answer of the FAQ at index 2 of the seed is replaced with HTML holding one anchor,
        // so the answer text starts with link text.
        server.state.getAsJsonArray("faqs").get(2).getAsJsonObject().addProperty("answer",
                "<a href=\"https://valmerix.example/coupons\">Coupon rules</a>: type the code in the plans screen.");
        ServerRule.signIn("101");
        FAQActivity faq = faqWithCategories();
        ((ListView) faq.findViewById(R.id.lvCategories)).performItemClick(null, 1, 1);
        ExpandableListView list = faq.findViewById(R.id.elvFaqs);
        ServerRule.await("question shown", () -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Two children means the group row plus its expanded answer, and a nonzero height means
        // that answer has been laid out.
        ServerRule.await("answer", () -> list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0);
        // a tap on the link's words, where the text's layout puts them
        TextView answer = list.getChildAt(1).findViewById(R.id.tvFaqAnswer);
        android.text.Layout layout = answer.getLayout();
        // The x value adds the view's total left padding to the position of character 0 plus 1
        // pixel, landing inside the first glyph of the link; y is halfway between the first line's
        // top and bottom.
        float x = answer.getTotalPaddingLeft() + layout.getPrimaryHorizontal(0) + 1;
        float y = answer.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The events go to the answer TextView itself, at coordinates local to that view.
            answer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        Intent opened = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link opens as an ACTION_VIEW intent carrying the anchor's href unchanged.
        assertEquals("https://valmerix.example/coupons", opened.getDataString());
    }

    /** The message of the dialog showing now. */
    static String dialogMessage() {
        // The cast fails if the latest dialog is not an appcompat AlertDialog, and the assertion
        // fails if it is no longer showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aCallBackNeedsAPurposeAndADetailedMessageAndIsSentOnce() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ScheduleCallBackActivity screen = open(ScheduleCallBackActivity.class, fromHome("Schedule a call back"));
        // The number shown comes from the seeded user 101.
        assertEquals("+91-9876500001", screen.binding.tvPhoneNumber.getText().toString());
        ServerRule.await("purposes", () -> screen.binding.lvPurpose.getAdapter() != null);
        // Submitting with no purpose chosen is refused first, before the message is even checked.
        screen.binding.btnCallBack.performClick();
        assertEquals("Please select the purpose of the call", dialogMessage());
        screen.binding.rlPurpose.performClick();
        // The entry at position 1 shows as "Course content" and, as the last assertion checks, is
        // recorded on the server with purpose "2".
        screen.binding.lvPurpose.performItemClick(null, 1, 1);
        assertEquals("Course content", screen.binding.tvPurpose.getText().toString());
        // "  call me  " is 11 characters with its spaces and 7 without, short of 15 either way.
        screen.binding.etMessage.setText("  call me  ");
        screen.binding.btnCallBack.performClick();
        assertEquals("Your message must be at least 15 characters long", dialogMessage());
        screen.binding.etMessage.setText("Please explain the optics chapter");
        screen.binding.btnCallBack.performClick();
        // The second tap comes straight after the first, and the server must still hold only one
        // request, so a repeated tap is not sent again.
        screen.binding.btnCallBack.performClick();
        ServerRule.await("confirmation", () -> dialogMessage().startsWith("Thank you. We will call you back"));
        assertEquals(1, server.state.getAsJsonArray("callBackRequests").size());
        assertEquals("2", server.state.getAsJsonArray("callBackRequests").get(0).getAsJsonObject().get("purpose").getAsString());
    }

    @Test
    public void aCallBackWithoutANumberAsksForOneAndLeadsToPhoneInput() throws Exception {
        StubServer server = ServerRule.server();
        // Removing phoneNumber from user 102 before sign-in leaves that user with no number to
        // show.
        server.userById("102").remove("phoneNumber");
        ServerRule.signIn("102");
        ScheduleCallBackActivity screen = open(ScheduleCallBackActivity.class, fromHome("Schedule a call back"));
        // The toast is shown while the screen is set up, before any tap.
        assertEquals("Please enter phone number to proceed to next step", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter your phone number", screen.binding.tvPhoneNumber.getText().toString());
        screen.binding.btnCallBack.performClick();
        assertEquals("Please enter your phone number", dialogMessage());
        // Change is the way out of this state, and it leads to PhoneInputActivity.
        screen.binding.tvChange.performClick();
        assertEquals(PhoneInputActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens home's sheet of that label and types text into its field. */
    private static BottomSheetDialog sheet(String label, int field, String text) {
        // The tap shows a bottom sheet rather than starting a screen, so the sheet is taken as the
        // latest dialog.
        fromHome(label);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(field)).setText(text);
        // Submit is tapped right away; the caller waits for the sheet to close, or checks that it
        // stayed open.
        sheet.findViewById(R.id.btnSubmit).performClick();
        return sheet;
    }

    @Test
    public void aSupportMessageIsSentAndThanked() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // The message is typed with spaces around it, and the server receives it trimmed.
        BottomSheetDialog sheet = sheet("Support", R.id.etMessage, "  I can't open my course  ");
        ServerRule.await("thanks", () -> !sheet.isShowing());
        assertEquals("Thank you for reaching out to us. We will get back to you soon.", dialogMessage());
        JsonObject sent = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("SIDEBAR_SUPPORT", sent.get("screen_name").getAsString());
        assertEquals("I can't open my course", sent.get("message").getAsString());
        assertEquals("101", sent.get("userId").getAsString());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsNot() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        // Text of only spaces is treated as empty: a toast shows, the sheet stays open and nothing
        // is sent.
        BottomSheetDialog empty = sheet("Feedback", R.id.etFeedback, "   ");
        assertEquals("Please write your message first", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        BottomSheetDialog sheet = sheet("Feedback", R.id.etFeedback, "Great app");
        ServerRule.await("thanks", () -> !sheet.isShowing());
        assertEquals("Thank you for sharing your feedback", dialogMessage());
        // One feedback entry after two submits confirms the empty one was never sent.
        assertEquals(1, server.state.getAsJsonArray("feedback").size());
        assertEquals("SIDEBAR_FEEDBACK", server.state.getAsJsonArray("feedback").get(0).getAsJsonObject().get("screen_name").getAsString());
    }

    @Test
    public void applyingToCreateACourseChecksTheFormThenSendsIt() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        FAQActivity faq = faqWithCategories();
        ((ListView) faq.findViewById(R.id.lvCategories)).performItemClick(null, 2, 2);
        CreateCourseActivity form = open(CreateCourseActivity.class, shadowOf(faq).getNextStartedActivity());
        // Submitting the empty form shows an AlertDialog before any field error is set.
        form.findViewById(R.id.btnSubmit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RadioButton) form.findViewById(R.id.rbTeacher)).setChecked(true);
        // The phone is checked before the title: "12ab" earns a phone error, and only a valid
        // number moves the error on to the title.
        ServerRule.type(form, R.id.etPhone, "12ab");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid phone number", form.phoneInput.getError().toString());
        ServerRule.type(form, R.id.etPhone, "9876500001");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("The title for the course is required", form.titleInput.getError().toString());
        ServerRule.type(form, R.id.etTitle, "Organic Chemistry");
        ServerRule.type(form, R.id.etQualifications, "MSc Chemistry");
        ServerRule.type(form, R.id.etMessage, "Ten years of teaching");
        form.findViewById(R.id.btnSubmit).performClick();
        ServerRule.await("application kept", () -> server.state.getAsJsonArray("courseApplications").size() == 1);
        JsonObject application = server.state.getAsJsonArray("courseApplications").get(0).getAsJsonObject();
        // Worked example of how the sent message is built: "Title: " plus the title, a newline,
        // the message, a newline, a space before the chosen role, a newline and the
        // qualifications.
        assertEquals("Title: Organic Chemistry\nTen years of teaching\n Teacher\nMSc Chemistry", application.get("message").getAsString());
        // The form finishes itself once the application is kept.
        ServerRule.await("form closed", form::isFinishing);
    }
}
