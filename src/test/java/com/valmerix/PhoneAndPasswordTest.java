/*
 * Drives the phone-number and change-password screens under Robolectric against a stub server,
 * checking both what the screens show and what the server ends up holding. Each test gets a server
 * and signs in a user id through ServerRule, then walks the screens as a user would: it takes the
 * intent one activity asked to start and builds the next activity from it. The phone tests go from
 * home to the call-back screen, the phone input screen and the OTP screen, and they read the
 * texted code back from the server's outbox. The password tests open the change-password screen
 * from home and fill its three fields.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.hbb20.CountryCodePicker;
import com.valmerix.activity.ChangePasswordActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.ScheduleCallBackActivity;
import com.valmerix.home.HomeActivity;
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
public class PhoneAndPasswordTest {
    /**
     * JUnit runs this after every test, whether the test passed or failed, so ServerRule.finish is
     * never skipped by a failed assertion.
     */
    @After
    public void finish() {
        ServerRule.finish();
    }

    /**
     * Created for each test instance from the Robolectric application. The saving test reads the
     * cached number and the verified flag through it once the screens have finished.
     */
    private final UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());

    /** Types the number, asks for a code, enters the texted code; returns the OTP screen's request. */
    static Intent verifyByCode(StubServer server, Activity screen, int continueId) throws Exception {
        // The number is fixed, so a caller can expect the first outbox entry to be addressed to
        // +91 followed by these ten digits.
        Intent otpIntent = askForCode(screen, continueId, "9876500009");
        // Robolectric records a started activity without launching it, so the OTP screen is built
        // here from the intent the phone screen asked to start.
        OTPInputActivity otp = Robolectric.buildActivity(OTPInputActivity.class, otpIntent).setup().get();
        // Types into the first code field the code that lastTextedCode reads from the given
        // server.
        ServerRule.type(otp, R.id.et1, ServerRule.lastTextedCode(server));
        otp.findViewById(R.id.tvContinue).performClick();
        // The OTP screen finishes once the code is accepted, and its result code must then be
        // RESULT_OK, which callers pass back to the phone screen.
        ServerRule.await("code accepted", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // Returns the request intent rather than the OTP activity, so the caller can hand it to
        // receiveResult as the original request.
        return otpIntent;
    }

    /** Types an Indian number and asks for a code; returns the OTP screen's request. */
    private static Intent askForCode(Activity screen, int continueId, String number) throws Exception {
        ((CountryCodePicker) screen.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        // The picker is set to 91 before typing, so ten digits such as 9876500009 make the full
        // number +919876500009.
        ServerRule.type(screen, R.id.etPhone, number);
        screen.findViewById(continueId).performClick();
        // Peeking leaves the intent queued for the next line to take. The wait is there because
        // the OTP screen is started only after the click's work has run.
        ServerRule.await("otp screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(screen).getNextStartedActivity();
        // Fails at once if Continue led anywhere other than the OTP screen.
        assertEquals(OTPInputActivity.class.getName(), otpIntent.getComponent().getClassName());
        return otpIntent;
    }

    /** Change on the call back screen: the phone input screen that it asks for. */
    private static PhoneInputActivity phoneInput(ScheduleCallBackActivity callBack) {
        // The click only records a started intent on the call-back screen, and the next line takes
        // that intent to build the phone input screen.
        callBack.binding.tvChange.performClick();
        return SupportTest.open(PhoneInputActivity.class, shadowOf(callBack).getNextStartedActivity());
    }

    /** Home → Schedule a call back. */
    private static ScheduleCallBackActivity callBack() {
        // The intent for home's "Schedule a call back" entry is opened as the call-back screen.
        return SupportTest.open(ScheduleCallBackActivity.class, SupportTest.fromHome("Schedule a call back"));
    }

    @Test
    public void phoneInputSavesAVerifiedNumber() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        ScheduleCallBackActivity callBack = callBack();
        PhoneInputActivity screen = phoneInput(callBack);
        // Before any input, the subheader must show the send-a-code text. It is compared with the
        // string resource, not a literal.
        assertEquals(screen.getString(R.string.we_will_send_a_code),
                ((TextView) screen.findViewById(R.id.tvSubHeader)).getText().toString());
        Intent otpIntent = verifyByCode(server, screen, R.id.tvContinue);
        // The outbox holds the texted messages, and its first entry must be addressed to the
        // number with the +91 prefix from the picker.
        assertEquals("+919876500009", server.state.getAsJsonArray("outbox").get(0).getAsJsonObject().get("to").getAsString());
        // Hands the OTP screen's OK result back to the phone screen as if the OTP activity had
        // returned; the phone screen must then save the number and finish.
        shadowOf(screen).receiveResult(otpIntent, Activity.RESULT_OK, null);
        ServerRule.await("number saved", screen::isFinishing);
        // Passes the phone screen's own result code and data on to the call-back screen, which
        // must then show the number as 91-9876500009.
        shadowOf(callBack).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("91-9876500009", callBack.binding.tvPhoneNumber.getText().toString());
        // The cache and the server's user 102 must both hold the bare ten digits without the
        // country code, and the cache must mark the number verified.
        assertEquals("9876500009", cache.getUserData().getPhoneNumber());
        assertTrue(cache.getUserData().isPhoneVerified());
        assertEquals("9876500009", server.userById("102").get("phoneNumber").getAsString());
    }

    @Test
    public void theTextedCodeThatPlayServicesRetrievesIsEnteredAndSent() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        PhoneInputActivity screen = phoneInput(callBack());
        // Asks for a code but never types it, so the code can only reach the field through the
        // broadcast below.
        OTPInputActivity otp = Robolectric.buildActivity(OTPInputActivity.class, askForCode(screen, R.id.tvContinue, "9876500009")).setup().get();
        // Play services, which holds the send permission, hands on the texted message
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The broadcast carries the full text of the first outbox message, so the screen has to
        // find the code inside that text.
        String text = server.state.getAsJsonArray("outbox").get(0).getAsJsonObject().get("text").getAsString();
        // SmsRetriever broadcasts carry a Status, and SUCCESS is the case in which
        // EXTRA_SMS_MESSAGE holds the message.
        otp.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text));
        // Runs the queued main-looper work so the receiver has filled the code field before the
        // assertion reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ServerRule.lastTextedCode(server), ((TextView) otp.findViewById(R.id.et1)).getText().toString());
        // No Continue click follows, so the screen must submit the filled code by itself and
        // finish with RESULT_OK.
        ServerRule.await("code accepted", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
    }

    @Test
    public void anotherAccountsNumberOffersSigningInToIt() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        PhoneInputActivity screen = phoneInput(callBack());
        ((CountryCodePicker) screen.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        // For this number, Continue must open a sheet that has an OTP sign-in view instead of
        // starting the OTP screen.
        ServerRule.type(screen, R.id.etPhone, "9876500001");
        screen.findViewById(R.id.tvContinue).performClick();
        ServerRule.await("sheet", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvOtpLogin));
        // An empty outbox shows that no code was texted for this number.
        assertEquals(0, server.state.getAsJsonArray("outbox").size());
    }

    private ChangePasswordActivity changePasswordFromHome() {
        // A fresh home is built, and its change-password button's started intent is built into the
        // screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnChangePassword).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
    }

    /**
     * Sets all three fields and presses the button in one step. An empty string leaves a field
     * blank, which the form-rule cases rely on.
     */
    private static void fill(ChangePasswordActivity screen, String old, String fresh, String confirm) {
        screen.oldPasswordInput.setText(old);
        screen.newPasswordInput.setText(fresh);
        screen.confirmPasswordInput.setText(confirm);
        screen.findViewById(R.id.btnChangePassword).performClick();
    }

    @Test
    public void changePasswordFromHomeTakesEffectOnTheServer() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ChangePasswordActivity screen = changePasswordFromHome();
        // The old password has to match user 101's stored one, and both new fields hold the same
        // value.
        fill(screen, "asha1234", "newpass99", "newpass99");
        ServerRule.await("changed", screen::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        // The change must show in the server's stored password, not just in the toast.
        assertEquals("newpass99", server.userById("101").get("password").getAsString());
    }

    @Test
    public void passwordFormRulesAndAWrongOldPassword() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ChangePasswordActivity screen = changePasswordFromHome();
        // Each row holds the old password, the new one, the confirmation and the expected message.
        // The cases are an empty old password, an empty new one, a five-letter new one under the
        // six minimum, an empty confirmation, and a confirmation one character off.
        String[][] cases = {
            {"", "newpass99", "newpass99", "Please enter your old password"},
            {"asha1234", "", "", "Please enter a new password"},
            {"asha1234", "short", "short", "The password must be at least 6 characters long"},
            {"asha1234", "newpass99", "", "Please enter the new password again"},
            {"asha1234", "newpass99", "newpass98", "The new passwords do not match"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            // Each rule failure shows a dialog whose android.R.id.message view holds the text. The
            // dialog is dismissed so the next case's dialog becomes the latest.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(c[3], message.getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // None of the rejected forms may reach the server: no received request may start with
        // changePassword.
        assertTrue(server.received.stream().noneMatch(r -> r.startsWith("changePassword")));
        // This form passes every rule but has the wrong old password, so it is sent, and the
        // server's refusal must come back as a dialog.
        fill(screen, "not-my-password", "newpass99", "newpass99");
        ServerRule.await("refusal", () -> server.received.stream().anyMatch(r -> r.startsWith("changePassword")));
        // While the reply is pending, the latest dialog's message view may be null or still show
        // an earlier text, so the wait checks for null before comparing.
        ServerRule.await("dialog", () -> {
            TextView m = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return m != null && "Your old password is not correct".contentEquals(m.getText());
        });
        // After the refusal the screen stays open and the stored password is unchanged.
        assertFalse(screen.isFinishing());
        assertEquals("asha1234", server.userById("101").get("password").getAsString());
    }

    @Test
    public void theUsersOwnUnverifiedNumberGetsACodeAndSkipShowsAfterAResend() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        PhoneInputActivity screen = phoneInput(callBack());
        // A code is asked for this number, and the OTP screen is built from the request.
        OTPInputActivity otp = Robolectric.buildActivity(OTPInputActivity.class, askForCode(screen, R.id.tvContinue, "9876500002")).setup().get();
        // Advances the main looper's clock 31 seconds before resend is clicked, so any delay of 30
        // seconds or less posted at start has run out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        otp.findViewById(R.id.tvResend).performClick();
        // A second outbox entry shows that the resend reached the server.
        ServerRule.await("second code", () -> server.state.getAsJsonArray("outbox").size() == 2);
        // Another 6 seconds of looper time must pass before Skip for now is checked as visible.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(android.view.View.VISIBLE, otp.findViewById(R.id.tvSkipForNow).getVisibility());
    }
}
