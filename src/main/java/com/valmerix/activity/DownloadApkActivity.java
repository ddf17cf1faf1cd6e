/*
 * Downloads an APK from the "url" intent extra into the app's own external Downloads directory and
 * then asks the system to install it. On API 23 and above, onCreate either shows a rationale
 * dialog or requests storage permissions with code 17. onRequestPermissionsResult starts the
 * download only when every requested permission is granted. startDownload creates the target file
 * and runs DownloadTask, which streams bytes into apkFile in the background, reports percentages
 * when the size is known, and launches the install intent through a FileProvider URI. Pressing
 * back or destroying the activity cancels the task and deletes the file.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.valmerix.commondialog.AlertDialogBuilder;
import com.valmerix.commondialog.CommonDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadApkActivity extends BaseActivity  {

    public String url;
    public ProgressBar progressBar;
    public TextView progressText;
    public AsyncTask downloadTask;
    public File apkFile;
    public String downloadDir;
    public File downloadDirectory;
    public int fileSize;
    public long downloadedBytes = 0;
    /**
     * Fixed name used by both startDownload and cancelAndDeleteApk, so the delete step targets the
     * same file the task writes.
     */
    public final String fileName = "ncert534.apk";
    /**
     * Requested as one batch; the download starts only if every entry comes back granted.
     */
    public static final String[] storagePermissions =
            new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public final void onStop()
    {
        super.onStop();
    }

    /**
     * Cancels any running task and removes the APK file whenever the activity is destroyed,
     * whether or not the download finished.
     */
    public final void onDestroy() {
        cancelAndDeleteApk();
        super.onDestroy();
    }

    /**
     * Rebuilds the path from getExternalFilesDir instead of reading the apkFile field, so it also
     * works when startDownload has not run yet. The task is null on the first call from
     * startDownload, so only the file check applies then.
     */
    public final void cancelAndDeleteApk() {
        if(downloadTask != null)
        {
            downloadTask.cancel(true);
        }
        // This local variable shadows the apkFile field and points to the same location that
        // startDownload uses.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if(apkFile.exists()) {
            apkFile.delete();
        }
    }


    @Override
    public final void onBackPressed()
    {
        cancelAndDeleteApk();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_apk);

        // If the "url" key is absent, url becomes the empty string rather than null.
        url = getIntent().getExtras().getString("url","");
        progressBar = findViewById(R.id.pb);
        progressText = findViewById(R.id.tvProgress);

        // Below API 23, storage permissions are granted at install time, so the download can begin
        // at once.
        if (Build.VERSION.SDK_INT < 23) {
            startDownload();
        } else {
            // notGrant becomes true if the rationale should be shown for either permission. Once
            // it is true, the short-circuit OR skips the remaining checks.
            boolean notGrant = false;
            for (String permission : storagePermissions) {
                notGrant = notGrant || com.valmerix.util.PermissionRequestHelper.shouldShowRationale(this, permission);
            }
            if (notGrant) {
                CommonDialog alertDialogBuilder = new CommonDialog(this);
                // The only button runs onBackPressedAlert, which closes the activity without
                // requesting permissions again.
                alertDialogBuilder.show(null, "Permissions are required for storage."
                        , getString(R.string.ok), false, this::onBackPressedAlert);
            } else {
                // Request code 17 must match the check in onRequestPermissionsResult, or the
                // result is ignored.
                com.valmerix.util.PermissionRequestHelper.requestPermissions(17, this, storagePermissions);
            }
        }
    }

    public void onBackPressedAlert() {
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            // Starting from length >= 1 means an empty result array counts as not granted. This
            // happens, for example, when the request is interrupted.
            boolean grantAll = grantResults.length >= 1;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    grantAll = false;
                    break;
                }
            }
            if (grantAll) {
                startDownload();
            } else {
                // Yes opens this app's system settings page so the user can grant storage access.
                // No closes the activity.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                alertDialogBuilder.show(null,
                        "Permissions denied. Please grant permission for storage in the Setting."
                        , getString(R.string.yes), getString(R.string.no), false,
                        new AlertDialogBuilder.Callback() {
                    @Override
                    public void onNegative() {
                        finish();
                    }

                    @Override
                    public void onPositive() {
                        // open this app's system settings page
                        Context context = DownloadApkActivity.this;
                        if (context != null) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The "package:" URI makes the settings screen open on this app's
                            // details page.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            // Opens settings in its own task, which is kept out of history and
                            // recents, so returning lands back on this activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    public final void startDownload() {
        // The trailing slash is added before the string is wrapped in a File; mkdirs creates the
        // directory if it is missing.
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
        downloadDirectory = new File(downloadDir);
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdirs();
        }

        apkFile = new File(downloadDirectory, fileName);

        // Deletes a file left by an earlier run so the new download starts from an empty file.
        if (apkFile.exists()) {
            cancelAndDeleteApk();
        }

        try {
            // If createNewFile throws, execute is never reached, so no task runs and no progress
            // is shown.
            apkFile.createNewFile();
            // execute returns the task itself, and it is kept so that cancelAndDeleteApk can
            // cancel it.
            downloadTask = new DownloadTask().execute(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The type parameters carry the URL in, a percentage as a decimal string for progress, and a
     * result that is null on success or the exception text on failure.
     */
    public final class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            DownloadApkActivity.this.progressText.setText(DownloadApkActivity.this.getString(R.string.downloading));
        }

        @Override
        public final void onProgressUpdate(String[] progress) {
            // progress[0] is the string built in doInBackground, in the range 0 to 100.
            DownloadApkActivity.this.progressBar.setProgress(Integer.parseInt(progress[0]));

            DownloadApkActivity.this.progressText.setText(DownloadApkActivity.this.getString(R.string.downloading) + Integer.parseInt(progress[0]) + "%");
        }

        @Override
        public final String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                // When the length is known, it also sizes the input buffer so the whole file fits.
                // Otherwise the buffer falls back to 8192 bytes.
                fileSize = urlConnection.getContentLength();

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                InputStream input = new BufferedInputStream(url.openStream(), fileSize > 0 ? fileSize : 8192);
                OutputStream output = new FileOutputStream(apkFile);

                byte data[] = new byte[1024];
                int count;
                // Reset so that the running byte total starts at zero for this download.
                downloadedBytes = 0L;
                while ((count = input.read(data)) != -1) {
                    downloadedBytes += count;
                    // publishing the progress....
                    if (fileSize > 0) {
                        // The multiplication is done in long to avoid int overflow on large files.
                        // For example, 512000 bytes of 2048000 gives 51200000 / 2048000 = 25, so
                        // "25" is published. No progress is reported when fileSize is -1.
                        publishProgress("" + (int) ((downloadedBytes * 100) / fileSize));
                    }

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A non-null return value is the signal that onPostExecute treats as failure.
                return e.toString();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            // Any exception text shows the generic error and skips the install prompt.
            if (result != null) {
                progressText.setText(R.string.something_went_wrong);
                return;
            }
            progressText.setText(R.string.download_completed);
            Intent promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            // The authority is the package name plus ".fileprovider", and it must match a
            // FileProvider declared under that name for getUriForFile to resolve apkFile.
            promptInstall.setData(FileProvider.getUriForFile(DownloadApkActivity.this, getPackageName() + ".fileprovider", apkFile));
            promptInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, false);
            // setFlags replaces any earlier flags. The read grant lets the installer open the
            // content URI.
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(promptInstall);
        }
    }
}
