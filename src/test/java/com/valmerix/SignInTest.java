package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.valmerix.activity.OTPInputActivity;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;
import com.valmerix.signin_signup.ui.ForgotPasswordActivity;
import com.valmerix.signin_signup.ui.LoginActivity;
import com.valmerix.signin_signup.ui.LoginOtpActivity;
import com.valmerix.signin_signup.ui.NewSignUpActivity;
import com.valmerix.util.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final UserCacheManager cache = new UserCacheManager(RuntimeEnvironment.getApplication());

    /** The screen the activity started, built the way the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static LoginActivity loginFromSplash() {
        return open(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void emailSignInSyncsAndOpensHomeThenTheNextStartGoesHome() throws Exception {
        StubServer server = ServerRule.server();
        LoginActivity login = loginFromSplash();
        ServerRule.type(login, R.id.etEmail, "asha@example.com");
        ServerRule.type(login, R.id.etPassword, "asha1234");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Signing in…", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
        ServerRule.await("home", () -> login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tk-asha-7f3c", cache.getToken());
        ServerRule.await("post-login sync", () -> PreferenceManager.getDefaultSharedPreferences(login).contains("chapter_percentage")
                && PreferenceManager.getDefaultSharedPreferences(login).contains("catName"));
        assertEquals("Class 12", PreferenceManager.getDefaultSharedPreferences(login).getString("catName", null));
        ServerRule.await("device info", () -> server.userById("101").has("device"));
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersReason() throws Exception {
        ServerRule.server();
        LoginActivity login = loginFromSplash();
        ServerRule.type(login, R.id.etEmail, "asha@example.com");
        ServerRule.type(login, R.id.etPassword, "wrong-pass");
        login.findViewById(R.id.btnLogin).performClick();
        ServerRule.await("refusal", () -> "Incorrect password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvTryPhone));
        assertEquals("Sign in", ((TextView) login.findViewById(R.id.btnLogin)).getText().toString());
        assertTrue(login.getLoginEnabled());
        assertNull(cache.getUserData());
    }

    @Test
    public void emptyOrMalformedFieldsAreMarkedAndNothingIsSent() throws Exception {
        StubServer server = ServerRule.server();
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your email", ((EditText) login.findViewById(R.id.etEmail)).getError().toString());
        ServerRule.type(login, R.id.etEmail, "asha@");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter a valid email", ((EditText) login.findViewById(R.id.etEmail)).getError().toString());
        ServerRule.type(login, R.id.etEmail, "asha@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter your password", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());
        Thread.sleep(200);
        assertTrue(server.received.isEmpty());
    }

    private static OTPInputActivity requestOtp(StubServer server) throws Exception {
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.tvLoginWithOTP).performClick();
        LoginOtpActivity otpLogin = open(login, LoginOtpActivity.class);
        ((CountryCodePicker) otpLogin.findViewById(R.id.ccp)).setCountryForPhoneCode(91);
        ServerRule.type(otpLogin, R.id.etPhoneNumber, "9876500001");
        otpLogin.findViewById(R.id.btnSend).performClick();
        ServerRule.await("otp sent", () -> server.state.getAsJsonArray("outbox").size() == 1);
        ServerRule.await("otp screen", () -> shadowOf(otpLogin).peekNextStartedActivity() != null);
        OTPInputActivity otp = open(otpLogin, OTPInputActivity.class);
        assertEquals("+919876500001", server.state.getAsJsonArray("outbox").get(0).getAsJsonObject().get("to").getAsString());
        return otp;
    }

    @Test
    public void phoneSignInWithTheTextedCodeOpensHome() throws Exception {
        StubServer server = ServerRule.server();
        OTPInputActivity otp = requestOtp(server);
        assertTrue(((TextView) otp.findViewById(R.id.tvPhoneNumber)).getText().toString().contains("+91 9876500001"));
        ServerRule.type(otp, R.id.et1, ServerRule.lastTextedCode(server));
        otp.findViewById(R.id.tvContinue).performClick();
        ServerRule.await("home", otp::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("tk-asha-7f3c", cache.getToken());
    }

    @Test
    public void aWrongOrShortCodeIsRefusedOnTheOtpScreen() throws Exception {
        StubServer server = ServerRule.server();
        OTPInputActivity otp = requestOtp(server);
        TextView wrong = otp.findViewById(R.id.tvWrong);
        ServerRule.type(otp, R.id.et1, "12345");
        otp.findViewById(R.id.tvContinue).performClick();
        assertEquals("Please enter a valid OTP", wrong.getText().toString());
        String code = ServerRule.lastTextedCode(server);
        ServerRule.type(otp, R.id.et1, code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.tvContinue).performClick();
        ServerRule.await("wrong otp", () -> "Wrong OTP, please check and try again".contentEquals(wrong.getText()));
        assertNull(cache.getUserData());
        assertFalse(otp.isFinishing());
    }

    @Test
    public void anUnknownNumberGetsNoCode() throws Exception {
        StubServer server = ServerRule.server();
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.tvLoginWithOTP).performClick();
        LoginOtpActivity otpLogin = open(login, LoginOtpActivity.class);
        ((CountryCodePicker) otpLogin.findViewById(R.id.ccp)).setCountryForPhoneCode(91);
        ServerRule.type(otpLogin, R.id.etPhoneNumber, "9000000000");
        otpLogin.findViewById(R.id.btnSend).performClick();
        ServerRule.await("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.state.getAsJsonArray("outbox").size());
        assertFalse(otpLogin.isSubmitting);
    }

    @Test
    public void troubleSigningInLeadsToAResetLinkOrASupportRequest() throws Exception {
        StubServer server = ServerRule.server();
        LoginActivity login = loginFromSplash();
        ServerRule.type(login, R.id.etEmail, "ravi@example.com");
        login.findViewById(R.id.tvTroubleSignIn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPasswordActivity forgot = open(login, ForgotPasswordActivity.class);
        forgot.findViewById(R.id.btnSendReset).performClick();
        TextView result = forgot.findViewById(R.id.tvForgotResult);
        ServerRule.await("reset sent", () -> result.getText().toString().startsWith("We have emailed"));
        assertEquals("ravi@example.com", server.state.getAsJsonArray("outbox").get(0).getAsJsonObject().get("to").getAsString());

        login.findViewById(R.id.tvTroubleSignIn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvContactSupport).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etSupportEmail)).setText("ravi@example.com");
        ((EditText) form.findViewById(R.id.etSupportMessage)).setText("I forgot which email I used");
        form.findViewById(R.id.btnSendRequest).performClick();
        ServerRule.await("thank-you sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvThankYouOk) != null);
        JsonObject request = server.state.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("LOGIN_SUPPORT", request.get("screen_name").getAsString());
    }

    @Test
    public void signUpCreatesAnAccountUntilTheDeviceLimit() throws Exception {
        StubServer server = ServerRule.server();
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.tvSignUp).performClick();
        NewSignUpActivity signUp = open(login, NewSignUpActivity.class);
        ServerRule.type(signUp, R.id.etName, "Meena Iyer");
        ServerRule.type(signUp, R.id.etEmail, "meena@example.com");
        ServerRule.type(signUp, R.id.etPassword, "meena123");
        signUp.findViewById(R.id.btnSignUp).performClick();
        ServerRule.await("home", signUp::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Meena Iyer", cache.getUserData().getFullName());
        assertNotNull(server.find("users", "email", "meena@example.com"));

        PreferenceManager.getDefaultSharedPreferences(login).edit().putInt("accounts_created", 2).commit();
        cache.saveUserData(null);
        LoginActivity next = loginFromSplash();
        next.findViewById(R.id.tvSignUp).performClick();
        assertEquals(null, shadowOf(next).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void googleSignInWithoutAProviderTellsTheUser() throws Exception {
        ServerRule.server();
        // a device without the system's credential service: the library finds no provider
        ((ShadowContextImpl) Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext()))
                .removeSystemService(Context.CREDENTIAL_SERVICE);
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.cvGoogleButton).performClick();
        ServerRule.await("failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("google", PreferenceManager.getDefaultSharedPreferences(login).getString("home_method", null));
    }

    @Test
    public void backOnLoginAsksToStayThenQuitsAfterThreePopups() throws Exception {
        ServerRule.server();
        com.valmerix.constant.AppConstants.exitPopupCount = 0;
        LoginActivity login = loginFromSplash();
        login.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tvQuit).performClick();
        assertTrue(login.isFinishing());
        com.valmerix.constant.AppConstants.exitPopupCount = 4;
        LoginActivity again = loginFromSplash();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aResentCodeSignsIn() throws Exception {
        StubServer server = ServerRule.server();
        OTPInputActivity otp = requestOtp(server);
        TextView resend = otp.findViewById(R.id.tvResend);
        assertEquals(android.view.View.GONE, resend.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(android.view.View.VISIBLE, resend.getVisibility());
        resend.performClick();
        ServerRule.await("second code", () -> server.state.getAsJsonArray("outbox").size() == 2);
        ServerRule.await("resent notice", () -> ShadowDialog.getLatestDialog() != null);
        ServerRule.type(otp, R.id.et1, ServerRule.lastTextedCode(server));
        otp.findViewById(R.id.tvContinue).performClick();
        ServerRule.await("home", otp::isFinishing);
        assertEquals("tk-asha-7f3c", cache.getToken());
    }

    @Test
    public void facebookLeadsToSettingAPasswordForTheEmail() throws Exception {
        ServerRule.server();
        LoginActivity login = loginFromSplash();
        login.findViewById(R.id.cvFacebookButton).performClick();
        ForgotPasswordActivity forgot = open(login, ForgotPasswordActivity.class);
        assertEquals(android.view.View.VISIBLE, forgot.findViewById(R.id.tvFacebookNote).getVisibility());
        assertEquals("facebook", PreferenceManager.getDefaultSharedPreferences(login).getString("home_method", null));
    }
}
