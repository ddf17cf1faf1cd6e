/*
 * Robolectric tests that drive the app's payment and referral screens against the StubServer that
 * ServerRule starts, checking screen text, started intents and the requests the server logged.
 * Each test calls ServerRule.server() first, then signs a user in, then opens screens, and
 * ServerRule.await polls until an asynchronous answer shows on screen. Tests seed the JSON arrays
 * in server.state (purchases, referralCodes) before the screen that reads them asks. They read
 * server.received, the list of request strings, to check which requests went out and with which
 * parameters. The private helpers open the plan screen, read plan and status text, and apply
 * coupon codes so tests share one path to each screen.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.gson.JsonObject;
import com.valmerix.activity.ChangeAddRemoveClassActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated;
import com.valmerix.activity.SubscriptionInfinityScreen;
import com.valmerix.ui.gifting.ui.GiftMainActivity;
import com.valmerix.fragment.ReferEarnBottomSheet;
import com.valmerix.home.HomeActivity;
import com.valmerix.ui.activities.MyPurchasesActivityK;
import com.valmerix.payment.ui.PaymentBaseActivity;
import com.valmerix.payment.ui.PaymentOtherOptionActivity;
import com.valmerix.fragment.VpaInputBottomSheet;
import com.valmerix.server.StubServer;
import com.valmerix.util.UserCacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Runs after every test so that whatever ServerRule.finish ends does not carry into the next
     * test; one test also calls it partway through.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    /** The plans of the user's category as home opens them: Plans and their courses, then View plans. */
    private static PaymentBaseActivity openPlans() throws Exception {
        // The plan screen is reached the way home opens it; waiting until courseFilters is
        // non-empty means the View plans click below runs only after the bundles have arrived.
        SubscriptionPaymentActivity_Depricated screen = SupportTest.open(SubscriptionPaymentActivity_Depricated.class,
                SupportTest.fromHome("Plans and their courses"));
        ServerRule.await("bundles", () -> !screen.courseFilters.isEmpty());
        screen.findViewById(R.id.btnViewPlans).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and plansFrom builds the plans activity from it.
        return plansFrom(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Builds PaymentBaseActivity from the given intent and returns only once rgPlans holds at
     * least one radio button, so callers can index plan 0 at once; both openPlans and the explore
     * path in the referral test go through it.
     */
    private static PaymentBaseActivity plansFrom(Intent intent) throws Exception {
        PaymentBaseActivity activity = SupportTest.open(PaymentBaseActivity.class, intent);
        RadioGroup plans = activity.findViewById(R.id.rgPlans);
        ServerRule.await("plans", () -> plans.getChildCount() > 0);
        return activity;
    }

    /**
     * Casts the view with that id to TextView; an id absent from the layout gives null and so a
     * NullPointerException here.
     */
    private static String text(PaymentBaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The index counts from 0 among rgPlans' children: index 0 is the 3 Months plan and index 1
     * the 12 Months plan in these tests.
     */
    private static String plan(PaymentBaseActivity activity, int index) {
        return ((RadioButton) ((RadioGroup) activity.findViewById(R.id.rgPlans)).getChildAt(index)).getText().toString();
    }

    /**
     * Types the code, presses apply and waits until the status contains expectedStatus; contains
     * rather than equals lets a short label such as "15% off" match a longer message, and the
     * label doubles as the wait's description.
     */
    private static void applyCode(PaymentBaseActivity activity, String code, String expectedStatus) throws Exception {
        ServerRule.type(activity, R.id.etCouponCode, code);
        activity.findViewById(R.id.btnApplyCoupon).performClick();
        ServerRule.await(expectedStatus, () -> text(activity, R.id.tvCouponStatus).contains(expectedStatus));
    }

    @Test
    public void upiAsksForAValidUpiIdAndNetBankingOpensTheCheckoutWhichStaysUnpaid() throws Exception {
        // ServerRule.server() comes before signing in, as in every test here.
        ServerRule.server();
        ServerRule.signIn("101");
        PaymentBaseActivity plans = openPlans();
        ((RadioButton) ((RadioGroup) plans.findViewById(R.id.rgPlans)).getChildAt(0)).setChecked(true);
        plans.findViewById(R.id.btnOtherOptions).performClick();
        Intent next = shadowOf(plans).getNextStartedActivity();
        // Built straight from the recorded intent with setup(), which runs the activity through
        // create, start and resume.
        PaymentOtherOptionActivity pay = Robolectric.buildActivity(PaymentOtherOptionActivity.class, next).setup().get();
        pay.findViewById(R.id.btnUpi).performClick();
        // Idling the main looper lets the fragment transaction run so the sheet tagged "vpa"
        // exists before it is looked up.
        shadowOf(getMainLooper()).idle();
        VpaInputBottomSheet sheet = (VpaInputBottomSheet) pay.getSupportFragmentManager().findFragmentByTag("vpa");
        // Text without a valid UPI form is refused on the sheet itself: the error comes from
        // R.string.invalid_vpa and the next step waits for a well-formed id.
        sheet.requireBinding().etVpa.setText("not an id");
        sheet.requireBinding().btnSubmit.performClick();
        assertEquals(pay.getString(R.string.invalid_vpa), sheet.requireBinding().tilVpa.getError().toString());
        sheet.requireBinding().etVpa.setText("asha@upi");
        sheet.requireBinding().btnSubmit.performClick();
        TextView status = pay.findViewById(R.id.tvPaymentStatus);
        // The checkout answers with a status starting "Payment cancelled", which the await polls
        // for.
        ServerRule.await("upi checkout answered", () -> status.getText().toString().startsWith("Payment cancelled"));
        // Clearing the status stops the net banking wait below from passing on the UPI answer that
        // is still shown.
        status.setText("");
        pay.findViewById(R.id.btnNetBanking).performClick();
        ServerRule.await("net banking checkout answered", () -> status.getText().toString().startsWith("Payment cancelled"));
        // After the net banking answer the button is enabled again, so the user can retry.
        assertTrue(pay.findViewById(R.id.btnNetBanking).isEnabled());
    }

    @Test
    public void plansOfTheCategoryShowWithTheirPricesAndAReferralCodeLowersThem() throws Exception {
        ServerRule.server();
        // This test uses logIn where the others use signIn.
        ServerRule.logIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChangeAddRemoveClassActivity myExams = ExploreTest.openFromHome(home, "My Exams", ChangeAddRemoveClassActivity.class);
        myExams.findViewById(R.id.cvExploreCourse).performClick();
        JoinNewCourseActivity explore = SupportTest.open(JoinNewCourseActivity.class, shadowOf(myExams).getNextStartedActivity());
        explore.findViewById(R.id.tvAddExam).performClick(); // the explore screen's "View plans" of the user's exam
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on the
        // next line still receives it.
        ServerRule.await("plans asked", () -> shadowOf(explore).peekNextStartedActivity() != null);
        PaymentBaseActivity activity = plansFrom(shadowOf(explore).getNextStartedActivity());
        assertEquals("Class 12 Complete", text(activity, R.id.tvBundleTitle));
        // Plan rows read as the label, two spaces, then the price with the rupee sign.
        assertEquals("3 Months  \u20b9999", plan(activity, 0));
        applyCode(activity, "RAVI102", "15% off");
        // 15% off 2499 is 2124.15, and the row is expected to show 2125, followed by the full
        // price 2499 in brackets; the gift test's 999 to 850 follows the same pattern.
        assertEquals("12 Months  \u20b92125  (\u20b92499)", plan(activity, 1));
    }

    @Test
    public void aWrongCodeAndTheUsersOwnReferralCodeAreRefused() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        PaymentBaseActivity activity = openPlans();
        // Both an unknown code and the signed-in user's own code get the same "Invalid coupon
        // code" status.
        applyCode(activity, "BOGUS", "Invalid coupon code");
        applyCode(activity, "ASHA101", "Invalid coupon code");
        // After two refused codes the first plan still shows its full price of 999.
        assertEquals("3 Months  \u20b9999", plan(activity, 0));
    }

    /** Home's "Refer and earn": the sheet once it shows a code. */
    private static ReferEarnBottomSheet referSheet(HomeActivity home) throws Exception {
        // Clicks every child of screens whose label is "Refer and earn"; the loop does not stop at
        // the first match, and each child is cast to Button, so a child of another type throws.
        LinearLayout screens = home.findViewById(R.id.screens);
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (((Button) screens.getChildAt(i)).getText().toString().equals("Refer and earn")) {
                screens.getChildAt(i).performClick();
            }
        }
        // Polls with the null-tolerant text overload, which returns "" while the fragment tagged
        // "refer_earn" or its view is missing, so the wait keeps trying instead of throwing.
        ServerRule.await("code", () -> !text((ReferEarnBottomSheet) home.getSupportFragmentManager()
                .findFragmentByTag("refer_earn"), R.id.tvShareCodeValue).isEmpty());
        // The lambda's fragment is not kept, so it is looked up again once the code shows.
        return (ReferEarnBottomSheet) home.getSupportFragmentManager().findFragmentByTag("refer_earn");
    }

    /**
     * An empty string for a missing sheet or view is what lets referSheet poll before the sheet is
     * shown.
     */
    private static String text(ReferEarnBottomSheet sheet, int id) {
        return sheet == null || sheet.getView() == null ? "" : ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void referAndEarnAsksForACodeNotKeptYetAndShowsItsAmounts() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("103");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ServerRule.finish(); // the learn tab's request ends refused: Meera has no code yet
        // The code record for user 103 is added to referralCodes only after the first request was
        // refused, so the sheet can show it only by asking the server again rather than keeping
        // the earlier refusal.
        JsonObject code = new JsonObject();
        code.addProperty("userId", 103);
        code.addProperty("code", "MEERA103");
        code.addProperty("eMoney", 120);
        server.state.getAsJsonArray("referralCodes").add(code);
        ReferEarnBottomSheet sheet = referSheet(home);
        assertEquals("MEERA103", text(sheet, R.id.tvShareCodeValue));
        // The eMoney value 120 from the record is shown with the rupee sign in front.
        assertEquals("\u20b9120", text(sheet, R.id.tvEmoneyValue));
        assertEquals("8", text(sheet, R.id.tvTotalFreeValue));
    }

    @Test
    public void referAndEarnShowsTheUsersCodeToShareAndCopy() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The learn tab's invite line stays hidden until the user's code is known, hence the wait
        // on its visibility.
        TextView invite = home.findViewById(R.id.tvReferralCode);
        ServerRule.await("learn tab's invite", () -> invite.getVisibility() == View.VISIBLE);
        assertEquals("Invite friends with your code ASHA101: you both earn", invite.getText().toString());
        ReferEarnBottomSheet sheet = referSheet(home);
        assertEquals("ASHA101", text(sheet, R.id.tvShareCodeValue));
        assertEquals("\u20b9200", text(sheet, R.id.tvEmoneyValue));
        assertTrue(text(sheet, R.id.tvYouBothGet).startsWith("You both get \u20b950 as "));
        assertEquals("6", text(sheet, R.id.tvTotalFreeValue));
        // Opening the sheet also stores the code in its preferences under "user_coupon_code".
        assertEquals("ASHA101", sheet.getPreferences().getString("user_coupon_code", null));
        // Copy puts the code alone as the first item of the primary clip.
        sheet.requireView().findViewById(R.id.tvCopyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share starts an ACTION_CHOOSER whose wrapped intent carries exactly the code as
        // EXTRA_TEXT.
        sheet.requireView().findViewById(R.id.tvShareCode).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("ASHA101", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myPurchasesShowsTheEmptyStateToAnUnpaidUserAndListsAPurchase() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        MyPurchasesActivity unpaid = SupportTest.open(MyPurchasesActivity.class, SupportTest.fromHome("My purchases"));
        // For a user with no purchase record the empty-state text shows and the list's adapter
        // holds zero items.
        ServerRule.await("empty state", () -> unpaid.binding.tvNoPurchases.getVisibility() == View.VISIBLE);
        assertEquals(0, unpaid.binding.rvPurchases.getAdapter().getItemCount());
        // a purchase, set by test code alone
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", 101);
        purchase.addProperty("bundleId", "301");
        purchase.addProperty("bundleTitle", "Class 12 Complete");
        purchase.addProperty("validTill", "2027-06-30");
        server.state.getAsJsonArray("purchases").add(purchase);
        // A second activity is opened so the purchases are fetched again after the record was
        // added.
        MyPurchasesActivity paid = SupportTest.open(MyPurchasesActivity.class, SupportTest.fromHome("My purchases"));
        // The adapter is checked for null first because it may be set only once the answer has
        // arrived.
        ServerRule.await("purchase listed", () -> paid.binding.rvPurchases.getAdapter() != null
                && paid.binding.rvPurchases.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, paid.binding.tvNoPurchases.getVisibility());
        // RecyclerView creates child views only on layout, so without measure and layout
        // getChildAt(0) would return null.
        paid.binding.rvPurchases.measure(0, 0);
        paid.binding.rvPurchases.layout(0, 0, 1000, 1000);
        // A row reads as the bundle title, a middle dot, then "valid till" and the end date.
        assertEquals("Class 12 Complete \u00b7 valid till 2027-06-30", ((TextView) paid.binding.rvPurchases.getChildAt(0)).getText().toString());
    }

    @Test
    public void leavingThePlansAsksWhyAndSendsTheAnswerAsFeedback() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        PaymentBaseActivity activity = openPlans();
        // Back on the plans screen shows plansFragment.exitDialog instead of closing at once.
        activity.onBackPressed();
        android.app.Dialog popup = activity.plansFragment.exitDialog;
        assertTrue(popup.isShowing());
        // Submitting with no option and no text sets the lowercase "this field is required!" error
        // and keeps the activity open; the plan screen's own dialog uses a capitalised message.
        popup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("this field is required!", ((TextView) popup.findViewById(R.id.etUserInput)).getError().toString());
        assertTrue(!activity.isFinishing());
        ((RadioGroup) popup.findViewById(R.id.rgOptions)).getChildAt(1).performClick();
        ((TextView) popup.findViewById(R.id.etUserInput)).setText("  Too costly ");
        // Once an option is picked and text entered, submitting finishes the activity and sends
        // feedback.
        popup.findViewById(R.id.btnSubmit).performClick();
        assertTrue(activity.isFinishing());
        ServerRule.await("feedback", () -> server.state.getAsJsonArray("feedback").size() == 1);
        JsonObject sent = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        // The message is "Infinity Back Button\n ", the chosen option's label, a space, then the
        // typed text trimmed: "  Too costly " becomes "Too costly".
        assertEquals("Infinity Back Button\n I need more time to decide Too costly", sent.get("message").getAsString());
        assertEquals("7", sent.get("rating").getAsString());
    }

    @Test
    public void buyingAPlanEndsAtTheCheckoutCancelledAndTheUserStaysUnpaid() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        PaymentBaseActivity activity = openPlans();
        // With no plan selected, Buy sends no getRazorpayKey request.
        activity.findViewById(R.id.btnBuy).performClick();
        assertTrue(server.received.stream().noneMatch(r -> r.startsWith("getRazorpayKey")));
        ((RadioGroup) activity.findViewById(R.id.rgPlans)).getChildAt(0).performClick();
        activity.findViewById(R.id.btnBuy).performClick();
        // After the first plan is picked, Buy reaches the checkout, which answers with a cancelled
        // status.
        ServerRule.await("checkout answer", () -> text(activity, R.id.tvPaymentStatus).startsWith("Payment cancelled"));
        // The logged key request names the plan's bundle as bundleid=302, in lower case, for this
        // user.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getRazorpayKey") && r.contains("bundleid=302")));
        // A cancelled checkout leaves the screen open and adds no record to purchases.
        assertTrue(!activity.isFinishing());
        assertEquals(0, server.state.getAsJsonArray("purchases").size());
    }

    /**
     * Joins each llCourses row's text with a ';' after it, so a list compares in one equals: two
     * rows give "A;B;" and no rows give "".
     */
    private static String courses(SubscriptionPaymentActivity_Depricated screen) {
        LinearLayout rows = screen.findViewById(R.id.llCourses);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(((TextView) rows.getChildAt(i)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void thePlanScreenShowsABundlesCoursesWithSearchAndOpensThatBundlesPlans() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        SubscriptionPaymentActivity_Depricated screen = SupportTest.open(SubscriptionPaymentActivity_Depricated.class,
                SupportTest.fromHome("Plans and their courses"));
        ServerRule.await("courses", () -> courses(screen).equals("Physics for Class 12;Physics: Optics Drill;"));
        // The search "optics" keeps "Physics: Optics Drill" despite the capital O, so the filter
        // ignores case.
        ServerRule.type(screen, R.id.etSearch, "optics");
        assertEquals("Physics: Optics Drill;", courses(screen));
        // Clearing the search restores the full list before the bundles are used.
        ServerRule.type(screen, R.id.etSearch, "");
        // Layout creates the bundle rows so the second one, index 1, can be read and clicked.
        RecyclerView bundles = screen.findViewById(R.id.rvBundles);
        bundles.measure(0, 0);
        bundles.layout(0, 0, 1000, 200);
        assertEquals("Class 12 Chemistry", ((TextView) bundles.getChildAt(1)).getText().toString());
        bundles.getChildAt(1).performClick();
        ServerRule.await("chemistry", () -> courses(screen).equals("Chemistry for Class 12;"));
        // Choosing bundle 303 requests its courses with bundleId=303, bundleId_main=0 and
        // cat_id_main=5.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("getCourseListWithBundleId")
                && r.contains("bundleId=303") && r.contains("bundleId_main=0") && r.contains("cat_id_main=5")));
        screen.findViewById(R.id.btnViewPlans).performClick();
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // Here bundleId and catId travel as strings, while the partner store's intent carries
        // bundleId as an int.
        assertEquals("303", plans.getStringExtra("bundleId"));
        assertEquals("5", plans.getStringExtra("catId"));
    }

    @Test
    public void leavingThePlanScreenNeedsACommentThenSendsItAsFeedback() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        SubscriptionPaymentActivity_Depricated screen = SupportTest.open(SubscriptionPaymentActivity_Depricated.class,
                SupportTest.fromHome("Plans and their courses"));
        screen.onBackPressed();
        // The dialog's content is reached through the submit button's root view.
        View popup = screen.dialog.findViewById(R.id.btnSubmit).getRootView();
        popup.findViewById(R.id.btnSubmit).performClick();
        // Submitting empty sets "This field is required!" and keeps the screen open.
        assertEquals("This field is required!", ((TextView) popup.findViewById(R.id.etUserInput)).getError().toString());
        assertTrue(!screen.isFinishing());
        ((RadioGroup) popup.findViewById(R.id.rgOptions)).getChildAt(0).performClick();
        ((TextView) popup.findViewById(R.id.etUserInput)).setText(" Later ");
        popup.findViewById(R.id.btnSubmit).performClick();
        assertTrue(screen.isFinishing());
        ServerRule.await("feedback", () -> server.state.getAsJsonArray("feedback").size() == 1);
        // Option 0's label is "The price is too high", and " Later " is trimmed before being
        // appended.
        assertEquals("Infinity Back Button\n The price is too high Later",
                server.state.getAsJsonArray("feedback").get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void aPaymentTheServerConfirmsShowsTheSuccessPanelAndLeadsToPhoneVerification() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        SubscriptionPaymentActivity_Depricated screen = SupportTest.open(SubscriptionPaymentActivity_Depricated.class,
                SupportTest.fromHome("Plans and their courses"));
        ServerRule.await("bundles", () -> !screen.courseFilters.isEmpty());
        screen.findViewById(R.id.btnViewPlans).performClick();
        Intent toPlans = shadowOf(screen).getNextStartedActivity();
        // Built without plansFrom, so nothing waits for the plans to load before the payment
        // callback is called.
        PaymentBaseActivity plans = Robolectric.buildActivity(PaymentBaseActivity.class, toPlans).setup().get();
        // the gateway's "paid" answer and the purchase it made, given by test code alone
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", 101);
        purchase.addProperty("bundleId", "301");
        // The purchase record is in place before the success callback, so any check the app makes
        // after payment finds it.
        server.state.getAsJsonArray("purchases").add(purchase);
        // onPaymentSuccess is called directly with a payment id, skipping the checkout screens.
        plans.onPaymentSuccess("pay_test_1");
        ServerRule.await("plans closed", plans::isFinishing);
        // Robolectric does not pass one built activity's result to another, so the plans
        // activity's result code and intent are handed to the screen by hand.
        shadowOf(screen).receiveResult(toPlans, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        // The success panel shows along with a "Transaction Successful" toast, and its statement
        // includes the user's number.
        ServerRule.await("success", () -> screen.findViewById(R.id.successContainer).getVisibility() == View.VISIBLE);
        assertEquals("Transaction Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) screen.findViewById(R.id.tvSuccessStatement)).getText().toString().contains("5550100100"));
        // The screen then starts phone verification, passing the bundle title as BundleTitle.
        Intent verify = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("Class 12 Complete", verify.getStringExtra("BundleTitle"));
        // The user's details are fetched with getUserInfo for userid=101.
        ServerRule.await("user fetched", () -> server.received.stream().anyMatch(r -> r.startsWith("getUserInfo") && r.contains("userid=101")));
        PhoneVerifyActivity phone = SupportTest.open(PhoneVerifyActivity.class, verify);
        assertEquals("Transaction successful", ProfileTest.text(phone, R.id.tvSuccessFailText));
        Intent otpIntent = PhoneAndPasswordTest.verifyByCode(server, phone, R.id.tvContinue);
        // Feeding RESULT_OK back for the code screen's intent completes verification, after which
        // the activity finishes.
        shadowOf(phone).receiveResult(otpIntent, android.app.Activity.RESULT_OK, null);
        ServerRule.await("number saved", phone::isFinishing);
        // The verified number is saved to the user cache.
        assertEquals("9876500009", new UserCacheManager(phone).getUserData().getPhoneNumber());
        // The currency preference may be written after the screen finishes, so it is awaited
        // before "INR" is read.
        ServerRule.await("currency", () -> PreferenceManager.getDefaultSharedPreferences(phone).contains("payment_currency_type"));
        assertEquals("INR", PreferenceManager.getDefaultSharedPreferences(phone).getString("payment_currency_type", null));
    }

    @Test
    public void theScorecardSharesTheUsersReferralCodeAskingTheServerOnce() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        TestActivity test = TestsTest.takeTest("501");
        // The test is ready once six question views are in llQuestions.
        ServerRule.await("questions", () -> ((LinearLayout) test.findViewById(R.id.llQuestions)).getChildCount() == 6);
        test.findViewById(R.id.tvSubmit).performClick();
        // Submitting starts the result activity, which is built from the intent
        // TestsTest.awaitStarted returns.
        TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, TestsTest.awaitStarted(test)).setup().get();
        ServerRule.await("scorecard", () -> result.findViewById(R.id.tvLearnEarnShare) != null);
        // Sharing twice checks that the second share reuses the code fetched for the first.
        for (int i = 0; i < 2; i++) {
            result.findViewById(R.id.tvLearnEarnShare).performClick();
            // Peeking first lets the poll see the chooser without taking it from the queue, which
            // getNextStartedActivity then does.
            ServerRule.await("share", () -> {
                Intent next = shadowOf(result).peekNextStartedActivity();
                return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
            });
            Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The shared text ends with "&referrer=" followed by the user's code.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("&referrer=ASHA101"));
        }
        // Only one getUserSpecificCouponCode request is logged across both shares, so the code is
        // kept after the first fetch.
        assertEquals(1, server.received.stream().filter(r -> r.startsWith("getUserSpecificCouponCode")).count());
    }

    @Test
    public void theCategorysPackagesNotYetBoughtAreOfferedTogether() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        JsonObject purchase = new JsonObject(); // a purchase, set by test code alone
        purchase.addProperty("userId", 101);
        purchase.addProperty("bundleId", "303");
        // With bundle 303 already bought by user 101, it should not be offered again.
        server.state.getAsJsonArray("purchases").add(purchase);
        MyPurchasesActivityK screen = SupportTest.open(MyPurchasesActivityK.class, SupportTest.fromHome("Packages to buy together"));
        LinearLayout rows = screen.findViewById(R.id.llPackages);
        ServerRule.await("packages", () -> rows.getChildCount() > 0);
        // Only one package remains to offer, "Class 12 Complete", requested through
        // buyTogetherPackageNew with catId=5.
        assertEquals(1, rows.getChildCount());
        assertEquals("Class 12 Complete", ((TextView) rows.getChildAt(0)).getText().toString());
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("buyTogetherPackageNew") && r.contains("catId=5")));
    }

    @Test
    public void giftingExplainsItselfThenAsksForTheRecipientWithTheCategorysPlanFetched() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        SubscriptionInfinityScreen gift = SupportTest.open(SubscriptionInfinityScreen.class,
                SupportTest.fromHome("Gift ValmeRix Infinity"));
        // Opening the gift screen shows a how-it-works dialog first; OK dismisses it.
        android.app.Dialog howItWorks = ShadowDialog.getLatestDialog();
        assertTrue(howItWorks.isShowing());
        howItWorks.findViewById(R.id.okButton).performClick();
        assertTrue(!howItWorks.isShowing());
        // Idling lets the fragments and title settle after the dialog closes.
        shadowOf(getMainLooper()).idle();
        assertEquals("Gift ValmeRix Infinity", gift.binding.toolbar.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.etName).getVisibility());
        // The plans LiveData is filled from fetchSubscriptionPlans for bundleId=301, and
        // paymentValue holds the price "999" as a string.
        ServerRule.await("plans", () -> gift.subscriptionViewModel.plans.getValue() != null);
        assertEquals("999", gift.subscriptionViewModel.paymentValue.getValue());
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("fetchSubscriptionPlans") && r.contains("bundleId=301")));
        // Proceed names the first empty or malformed field, else keeps the recipient and moves on
        gift.findViewById(R.id.btnProceed).performClick();
        // With every field empty, only the name error is shown.
        assertEquals("Please enter name", ((TextInputLayout) gift.findViewById(R.id.tilName)).getError().toString());
        ServerRule.type(gift, R.id.etName, "Ravi");
        // "ravi@example" has no dot in its domain and is refused with "Enter your valid email".
        ServerRule.type(gift, R.id.etEmail, "ravi@example");
        ServerRule.type(gift, R.id.etPhone, "9876543210");
        gift.findViewById(R.id.btnProceed).performClick();
        assertEquals("Enter your valid email", ((TextInputLayout) gift.findViewById(R.id.tilEmail)).getError().toString());
        ServerRule.type(gift, R.id.etEmail, "ravi@example.com");
        // With valid fields, Proceed keeps the email in the view model and navigates to
        // selectPlanFragment.
        gift.findViewById(R.id.btnProceed).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("ravi@example.com", gift.subscriptionViewModel.recipientEmail);
        assertEquals(R.id.selectPlanFragment, gift.navController.getCurrentDestination().getId());
        // the steps follow: the bar runs on to the plan, whose mark lights once its plans show
        ServerRule.await("plan step marked", () -> gift.binding.step2txt.isSelected());
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(100, gift.binding.progressBar.getProgress());
        // A separate GiftMainActivity opens with the recipient form visible and leads to a
        // getRazorpayKey request.
        GiftMainActivity second = SupportTest.open(GiftMainActivity.class, SupportTest.fromHome("Gift a plan"));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, second.findViewById(R.id.etName).getVisibility());
        ServerRule.await("order asked", () -> server.received.stream().anyMatch(r -> r.startsWith("getRazorpayKey")));
    }

    /**
     * Opens the coupon dialog from tvHaveReferral, applies the code and waits until the status
     * equals expectedStatus exactly, unlike applyCode's contains, then returns the first plan
     * row's text.
     */
    private static String giftPlanAfterCode(GiftMainActivity gift, String code, String expectedStatus) throws Exception {
        gift.findViewById(R.id.tvHaveReferral).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) sheet.findViewById(R.id.etCouponCode)).setText(code);
        sheet.findViewById(R.id.btnApplyCoupon).performClick();
        TextView status = gift.findViewById(R.id.tvCouponStatus);
        ServerRule.await(expectedStatus, () -> status.getText().toString().equals(expectedStatus));
        return ((TextView) ((LinearLayout) gift.findViewById(R.id.llPlans)).getChildAt(0)).getText().toString();
    }

    @Test
    public void aGiftsPlansRefuseAWrongCodeTakeAReferralCodeAndDropItOnRemove() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        GiftMainActivity gift = SupportTest.open(GiftMainActivity.class, SupportTest.fromHome("Gift a plan"));
        shadowOf(getMainLooper()).idle();
        ServerRule.type(gift, R.id.etName, "Ravi");
        ServerRule.type(gift, R.id.etEmail, "ravi@example.com");
        ServerRule.type(gift, R.id.etPhone, "9876543210");
        gift.findViewById(R.id.btnProceed).performClick();
        shadowOf(getMainLooper()).idle();
        LinearLayout plans = gift.findViewById(R.id.llPlans);
        // Two plan rows appear once the recipient is accepted.
        ServerRule.await("gift plans", () -> plans.getChildCount() == 2);
        // A refused code leaves the first plan at 999 and keeps the remove button hidden.
        assertEquals("3 Months  \u20b9999", giftPlanAfterCode(gift, "BOGUS", "Invalid coupon code"));
        assertEquals(View.GONE, gift.findViewById(R.id.btnRemoveCoupon).getVisibility());
        // 15% off 999 is 849.15, shown as 850, the same pattern as 2499 becoming 2125.
        assertEquals("3 Months  \u20b9850", giftPlanAfterCode(gift, "RAVI102", "Coupon RAVI102 applied: 15% off"));
        // Removing the coupon restores 999, clears the status and hides the remove button again.
        gift.findViewById(R.id.btnRemoveCoupon).performClick();
        ServerRule.await("full prices", () -> ((TextView) plans.getChildAt(0)).getText().toString().equals("3 Months  \u20b9999"));
        assertEquals("", ((TextView) gift.findViewById(R.id.tvCouponStatus)).getText().toString());
        assertEquals(View.GONE, gift.findViewById(R.id.btnRemoveCoupon).getVisibility());
    }

    @Test
    public void thePartnerStoreShowsTopCoursesTheCategorysBundlesToBuyAndItsPackages() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout screens = home.findViewById(R.id.screens);
        // As in referSheet, every child labelled "Partner store" is clicked and each child is cast
        // to Button.
        for (int i = 0; i < screens.getChildCount(); i++) {
            if (((Button) screens.getChildAt(i)).getText().toString().equals("Partner store")) {
                screens.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
        // The store is the fragment now in homeTab, and its view is read directly.
        View store = home.getSupportFragmentManager().findFragmentById(R.id.homeTab).requireView();
        ServerRule.await("top courses", () -> store.findViewById(R.id.llTopCourses).getVisibility() == View.VISIBLE);
        assertEquals("View 1 more", ((TextView) store.findViewById(R.id.tvViewMore1)).getText().toString());
        // Top courses show the "View 1 more" label beside five items in the list.
        assertEquals(5, ((RecyclerView) store.findViewById(R.id.rvTopCourses)).getAdapter().getItemCount());
        RecyclerView packages = store.findViewById(R.id.rvStudyPackages);
        ServerRule.await("packages", () -> packages.getAdapter() != null);
        // Layout creates the package rows so the first row's title can be read.
        packages.measure(0, 0);
        packages.layout(0, 0, 1000, 200);
        assertEquals("ValmeRix Partner Store", ((TextView) packages.getChildAt(0).findViewById(R.id.tvRowTitle)).getText().toString());
        assertTrue(((TextView) store.findViewById(R.id.tvMessage)).getText().toString().endsWith("View Plans"));
        RecyclerView bundles = store.findViewById(R.id.rvBuyTogether);
        // The buy-together list is awaited until its adapter holds two bundles, then laid out so
        // the first can be clicked.
        ServerRule.await("bundles", () -> bundles.getAdapter() != null && bundles.getAdapter().getItemCount() == 2);
        bundles.measure(0, 0);
        bundles.layout(0, 0, 1000, 400);
        bundles.getChildAt(0).performClick();
        Intent plans = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentBaseActivity.class.getName(), plans.getComponent().getClassName());
        // The bundle id travels as an int, 301 here; getIntExtra gives the default 0 if it is
        // missing.
        assertEquals(301, plans.getIntExtra("bundleId", 0));
    }
}
