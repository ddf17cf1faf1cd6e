package com.valmerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.valmerix.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
