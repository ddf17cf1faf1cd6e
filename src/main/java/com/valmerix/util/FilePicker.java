package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Picks files with the system picker and hands them on as local copies. */
public final class FilePicker {
    private FilePicker() {
    }

    /** Asks the system for one file of type, answered in the activity's onActivityResult. */
    public static void pick(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /** Copies the picked file into the cache and hands it to the callback. */
    public static void onPicked(Activity activity, Intent data, FilePickerCallback callback) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No file picked");
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        callback.onFilesPicked(files);
    }

    public interface FilePickerCallback {
        void onFilesPicked(ArrayList<File> files);

        void onError(String message);
    }
}
