package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user pick an image with the system picker and hands it on as a file in the app's cache.
 * The screen passes its activity results to onActivityResult.
 */
public class FilePicker {
    public static final int REQUEST_IMAGE = 301;
    private final Activity activity;
    private final FilePickerCallback callback;

    public FilePicker(Activity activity, FilePickerCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pickImage() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(activity.getCacheDir(), name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            callback.onError(e.getMessage());
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        callback.onImageSelected(files);
    }

    /** The picked images, or why none could be had. */
    public interface FilePickerCallback {
        void onImageSelected(ArrayList<File> files);

        void onError(String message);
    }
}
