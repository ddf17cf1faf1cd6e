package com.valmerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.valmerix.activity.DownloadApkActivity;
import com.valmerix.server.StubServer;

import com.valmerix.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shared dispatchers' jobs, each from the button that the app wires to its branch. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Test
    public void quitFromTheChecklistExitPopupClosesHome() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(home.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.btnQuit).performClick();
        assertTrue(!popup.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theUpdatePopupLeadsToTheDownloadOfTheNewVersion() throws Exception {
        ServerRule.server();
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ServerRule.await("update found", () -> prefs.getBoolean("update_found", false));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnUpdate).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadApkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:" + StubServer.PORT + "/files/valmerix-540.apk", next.getStringExtra("url"));
        assertTrue(home.isFinishing());
    }
}
