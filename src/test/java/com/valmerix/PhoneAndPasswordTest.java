package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.hbb20.CountryCodePicker;
import com.valmerix.activity.ChangePasswordActivity;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneAndPasswordTest {
    private final UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());

    /** Types the number, asks for a code, enters the texted code; returns the OTP screen's request. */
    private static Intent verifyByCode(StubServer server, Activity screen, int continueId) throws Exception {
        ((CountryCodePicker) screen.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ServerRule.type(screen, R.id.etPhone, "9876500009");
        screen.findViewById(continueId).performClick();
        ServerRule.await("otp screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent otpIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(OTPInputActivity.class.getName(), otpIntent.getComponent().getClassName());
        OTPInputActivity otp = Robolectric.buildActivity(OTPInputActivity.class, otpIntent).setup().get();
        ServerRule.type(otp, R.id.et1, ServerRule.lastTextedCode(server));
        otp.findViewById(R.id.tvContinue).performClick();
        ServerRule.await("code accepted", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        return otpIntent;
    }

    @Test
    public void phoneInputSavesAVerifiedNumber() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        // started as ScheduleCallBackActivity starts it, with no extras
        PhoneInputActivity screen = Robolectric.buildActivity(PhoneInputActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PhoneInputActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.we_will_send_a_code),
                ((TextView) screen.findViewById(R.id.tvSubHeader)).getText().toString());
        Intent otpIntent = verifyByCode(server, screen, R.id.tvContinue);
        assertEquals("+919876500009", server.state.getAsJsonArray("outbox").get(0).getAsJsonObject().get("to").getAsString());
        shadowOf(screen).receiveResult(otpIntent, Activity.RESULT_OK, null);
        ServerRule.await("number saved", screen::isFinishing);
        assertEquals("91-9876500009", shadowOf(screen).getResultIntent().getData().toString());
        assertEquals("9876500009", cache.getUserData().getPhoneNumber());
        assertTrue(cache.getUserData().isPhoneVerified());
        assertEquals("9876500009", server.userById("102").get("phoneNumber").getAsString());
    }

    @Test
    public void phoneVerifyAfterAPurchaseSavesTheNumberAndTheCurrency() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class)
                .putExtra("isSuccess", true).putExtra("header", "Thank you!")
                .putExtra("BundleTitle", "Class 12 Infinity").putExtra("BundleIcon", "")).setup().get();
        assertEquals("Transaction successful", ((TextView) screen.findViewById(R.id.tvSuccessFailText)).getText().toString());
        Intent otpIntent = verifyByCode(server, screen, R.id.tvContinue);
        shadowOf(screen).receiveResult(otpIntent, Activity.RESULT_OK, null);
        ServerRule.await("number saved", screen::isFinishing);
        assertEquals("9876500009", cache.getUserData().getPhoneNumber());
        ServerRule.await("currency", () -> PreferenceManager.getDefaultSharedPreferences(screen).contains("payment_currency_type"));
        assertEquals("INR", PreferenceManager.getDefaultSharedPreferences(screen).getString("payment_currency_type", null));
    }

    @Test
    public void anUnprovedNumberIsRefusedWithARetry() throws Exception {
        ServerRule.server();
        ServerRule.signIn("102");
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        ((CountryCodePicker) screen.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ServerRule.type(screen, R.id.etPhone, "9876500009");
        // a result as if the OTP screen had succeeded, without a code ever being checked
        screen.onActivityResult(8751, Activity.RESULT_OK, null);
        ServerRule.await("refusal", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("9876500002", cache.getUserData().getPhoneNumber());
    }

    @Test
    public void anotherAccountsNumberOffersSigningInToIt() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("102");
        PhoneInputActivity screen = Robolectric.buildActivity(PhoneInputActivity.class).setup().get();
        ((CountryCodePicker) screen.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(91);
        ServerRule.type(screen, R.id.etPhone, "9876500001");
        screen.findViewById(R.id.tvContinue).performClick();
        ServerRule.await("sheet", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvOtpLogin));
        assertEquals(0, server.state.getAsJsonArray("outbox").size());
    }

    private ChangePasswordActivity changePasswordFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnChangePassword).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
    }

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
        fill(screen, "asha1234", "newpass99", "newpass99");
        ServerRule.await("changed", screen::isFinishing);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass99", server.userById("101").get("password").getAsString());
    }

    @Test
    public void passwordFormRulesAndAWrongOldPassword() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        ChangePasswordActivity screen = changePasswordFromHome();
        String[][] cases = {
            {"", "newpass99", "newpass99", "Please enter your old password"},
            {"asha1234", "", "", "Please enter a new password"},
            {"asha1234", "short", "short", "The password must be at least 6 characters long"},
            {"asha1234", "newpass99", "", "Please enter the new password again"},
            {"asha1234", "newpass99", "newpass98", "The new passwords do not match"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(c[3], message.getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(server.received.stream().noneMatch(r -> r.startsWith("changePassword")));
        fill(screen, "not-my-password", "newpass99", "newpass99");
        ServerRule.await("refusal", () -> server.received.stream().anyMatch(r -> r.startsWith("changePassword")));
        ServerRule.await("dialog", () -> {
            TextView m = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return m != null && "Your old password is not correct".contentEquals(m.getText());
        });
        assertFalse(screen.isFinishing());
        assertEquals("asha1234", server.userById("101").get("password").getAsString());
    }
}
