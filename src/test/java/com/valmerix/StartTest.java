/*
 * Robolectric tests of where the splash screen sends the user. With no sign-in it starts the login
 * screen, and after ServerRule.server and signIn("101") it starts HomeActivity. Each test reads
 * the first activity the splash started once setup() has taken it through creation and resume.
 */
package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valmerix.activity.SplashScreenActivity;
import com.valmerix.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void finish() {
        ServerRule.finish();
    }

    @Test
    public void splashSendsAGuestToLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.valmerix.signin_signup.ui.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void splashSendsACachedUserHome() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        // The user is signed in before the splash is built, so that user is already in place when
        // the splash picks its next screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
