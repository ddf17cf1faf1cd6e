/*
 * Robolectric tests of the app's update flow: HomeActivity asks the stub server for a newer
 * version and leaves the result in default SharedPreferences, and its popup then leads to
 * DownloadApkActivity, which downloads the APK and starts the installer. Each test seeds server
 * state or preferences, signs in and builds HomeActivity, then waits through ServerRule.await for
 * the effect to show in preferences, views or the server's received requests. The downloader
 * helper walks the path from popup to download screen and answers the storage permission request
 * as each test needs.
 */
package com.valmerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.valmerix.activity.DownloadApkActivity;
import com.valmerix.home.HomeActivity;
import com.valmerix.server.StubServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @After
    public void finish() {
        // JUnit calls this after every test, failed ones included.
        ServerRule.finish();
    }

    /**
     * The app's default preferences, where the update check leaves its results; the tests both
     * seed them and read them through this.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeFindsTheNewerVersionOnTheServer() throws Exception {
        StubServer server = ServerRule.server();
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The result is not there yet when setup() returns, so the test waits for the key to
        // appear before asserting.
        ServerRule.await("update check", () -> prefs().contains("update_found"));
        assertTrue(prefs().getBoolean("update_found", false));
        assertEquals(540, prefs().getInt("update_version", 0));
        // The default of true means this passes only if force_update was actually written as
        // false.
        assertFalse(prefs().getBoolean("force_update", true));
        // The app reports version 534 and the server offers 540, so 540 > 534 counts as a newer,
        // non-forced update.
        assertTrue(server.received.contains("checkAppUpdates {apiKey=YOUR_API_KEY, AppVersion=534, VendorId=52}"));
    }

    @Test
    public void theCurrentVersionOnTheServerClearsAnEarlierFinding() throws Exception {
        StubServer server = ServerRule.server();
        // Setting the server's first version to 534 makes it equal to the app's own version, so
        // there is nothing newer.
        server.state.getAsJsonArray("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 534);
        // Seeds an earlier finding, including the force flags, so the test can show the check
        // removes them.
        prefs().edit().putBoolean("update_found", true).putBoolean("force_update", true)
                .putString("forceUpdateResponse", "{}").commit();
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The check's timestamp is written first; clearing update_found is awaited separately so
        // the test does not assume both happen together.
        ServerRule.await("update check", () -> prefs().contains("update_app_check_hit"));
        // With a default of true this passes only once update_found exists and is false.
        ServerRule.await("update_found cleared", () -> !prefs().getBoolean("update_found", true));
        assertNull(prefs().getString("forceUpdateResponse", null));
        assertFalse(prefs().contains("force_update"));
    }

    @Test
    public void aRecentCheckIsNotRepeated() throws Exception {
        StubServer server = ServerRule.server();
        // A timestamp of now makes the last check count as recent.
        prefs().edit().putLong("update_app_check_hit", System.currentTimeMillis()).commit();
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // An absence cannot be awaited, so the test sleeps a fixed 300 ms and then checks that no
        // checkAppUpdates request reached the server.
        Thread.sleep(300);
        assertTrue(server.received.stream().noneMatch(r -> r.startsWith("checkAppUpdates")));
    }

    @Test
    public void theUpdatePopupDownloadsTheNewVersionAndShowsProgress() throws Exception {
        StubServer server = ServerRule.server();
        DownloadApkActivity activity = downloader(PackageManager.PERMISSION_GRANTED);
        TextView progress = activity.findViewById(R.id.tvProgress);
        ServerRule.await("download", () -> progress.getText().toString().equals("Download completed"));
        assertEquals(100, activity.progressBar.getProgress());
        // The saved file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/valmerix-540.apk")),
                Files.readAllBytes(activity.apkFile.toPath()));
        // the file stays in the app's own folder, and the installer reads it through a granted URI
        assertEquals(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), activity.apkFile.getParentFile());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // EXTRA_NOT_UNKNOWN_SOURCE is read with a default of true, so this proves the intent sets
        // it to false.
        assertFalse(install.getBooleanExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the intent's URI and comparing the SIZE column with the file's length shows the
        // URI resolves to the downloaded file.
        try (android.database.Cursor file = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(activity.apkFile.length(), file.getLong(file.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE)));
        }
        assertTrue(server.received.contains("files/valmerix-540.apk"));
    }

    /** Home's update popup → the downloader screen, its storage permission answered as given. */
    private static DownloadApkActivity downloader(int permission) throws Exception {
        ServerRule.signIn("101");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The first HomeActivity runs the check; the popup is only looked for after update_found
        // is set.
        ServerRule.await("update found", () -> PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getBoolean("update_found", false));
        // A second HomeActivity, built once the finding is stored, is the one whose update popup
        // the test clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        assertTrue(home.isFinishing());
        // The downloader is built from the intent the finishing home screen started.
        DownloadApkActivity activity = Robolectric.buildActivity(DownloadApkActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the system answers the storage permission request
        assertEquals(17, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops the activity started during setup, so a later getNextStartedActivity sees only
        // what follows the permission answer.
        shadowOf(activity).getNextStartedActivity();
        // Two results, both the given answer, stand in for the system's reply to request code 17.
        activity.onRequestPermissionsResult(17, DownloadApkActivity.storagePermissions, new int[] {permission, permission});
        return activity;
    }

    @Test
    public void aDownloadThatFailsSaysSoAndInstallsNothing() throws Exception {
        StubServer server = ServerRule.server();
        // Pointing the version at a file name the server does not serve makes the download fail.
        server.state.getAsJsonArray("appVersions").get(0).getAsJsonObject().addProperty("file", "missing.apk");
        DownloadApkActivity activity = downloader(PackageManager.PERMISSION_GRANTED);
        TextView progress = activity.findViewById(R.id.tvProgress);
        // Waits for the text to leave its Downloading state, whatever it ends on.
        ServerRule.await("download ended", () -> !progress.getText().toString().startsWith("Downloading"));
        assertEquals(activity.getString(R.string.something_went_wrong), progress.getText().toString());
        // A failed download must not start the installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionsYesOpensTheSettingsAndNoCloses() throws Exception {
        ServerRule.server();
        DownloadApkActivity activity = downloader(PackageManager.PERMISSION_DENIED);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posts to the main looper before checking what was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
        // A second denial brings the dialog back, and this time its negative button finishes the
        // activity.
        activity.onRequestPermissionsResult(17, DownloadApkActivity.storagePermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
