package com.valmerix.customViews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** A loading dialog with a message, shown while a request runs. */
public final class ProgressLoader {
    private static ProgressDialog dialog;

    private ProgressLoader() {
    }

    public static void showWithMessage(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void show(Activity activity, String message) {
        showWithMessage(activity, message);
    }

    /** The loading dialog with the app's loading message. */
    public static void show(Activity activity) {
        showWithMessage(activity, activity.getString(com.valmerix.R.string.loading_));
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
