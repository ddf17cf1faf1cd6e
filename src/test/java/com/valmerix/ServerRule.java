package com.valmerix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.datamodels.UserData;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.StubServer;
import com.valmerix.signin_signup.ui.LoginActivity;
import com.valmerix.util.UserCacheManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** Starts the server replacement once per test run, and waits for what the app does in the background. */
public final class ServerRule {
    private static StubServer server;

    private ServerRule() {
    }

    /** The running server, freshly seeded, once what the previous test left running has ended (see finish). */
    public static synchronized StubServer server() throws IOException {
        if (server != null) {
            finish();
            server.stop();
        }
        server = StubServer.start();
        // A device creates Picasso's provider (which gives Picasso its context) with the app;
        // Robolectric creates providers only on first use, so the host creates it here.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return server;
    }

    /**
     * The app's requests outlive the test that made them, and their answers reach the main looper,
     * which the next test shares (Robolectric runs it while setting that test up). Each test calls
     * this when it ends: lets them end against its server, running the answers (and the requests
     * these make) until the app has been quiet for a while, then drops the toasts and dialogs they
     * showed, so that none of it reaches the next test.
     */
    public static void finish() {
        Dispatcher calls;
        try {
            Field field = RestClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            calls = retrofit == null ? null : ((OkHttpClient) retrofit.callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long deadline = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < deadline; ) {
            boolean idle = (calls == null || calls.runningCallsCount() + calls.queuedCallsCount() == 0)
                    && shadowOf(getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /** Caches a seed user of the running server as signed in, as a login would. */
    public static void signIn(String userId) {
        UserData user;
        synchronized (server.state) { // an earlier test's request may still be changing it
            user = new Gson().fromJson(server.userById(userId), UserData.class);
        }
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveUserData(user);
    }

    /**
     * Signs a seed user of the running server in on the login screen, as the app starts, with the
     * user's email and password, and waits for the preferences (exam, category) that the login restores;
     * the home screen that the login opens is taken off the queue of started screens.
     */
    public static void logIn(String userId) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        JsonObject user = server.userById(userId);
        type(login, R.id.etEmail, user.get("email").getAsString());
        type(login, R.id.etPassword, user.get("password").getAsString());
        login.findViewById(R.id.btnLogin).performClick();
        await("signed in", () -> PreferenceManager.getDefaultSharedPreferences(login).contains("catId"));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs the main looper, moving its clock on with real time, until the condition holds, or
     * fails after ten seconds.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The six-digit code in the last message the server texted. */
    public static String lastTextedCode(StubServer server) {
        int last = server.state.getAsJsonArray("outbox").size() - 1;
        Matcher m = Pattern.compile("(\\d{6})").matcher(
                server.state.getAsJsonArray("outbox").get(last).getAsJsonObject().get("text").getAsString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** Types text into the activity's field, as the user would. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
