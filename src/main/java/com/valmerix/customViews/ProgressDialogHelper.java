/*
 * Keeps at most one ProgressDialog in a static field. Each show dismisses the previous dialog
 * before creating another, and dismiss clears the field.
 */
package com.valmerix.customViews;

import android.app.Activity;
import android.app.ProgressDialog;

/** One progress dialog with a message at a time. */
public final class ProgressDialogHelper {
    private static ProgressDialog dialog;

    private ProgressDialogHelper() {
    }

    public static void show(Activity activity, String message) {
        dismiss();
        // A null or finishing activity still loses the old dialog but gets no new one, so
        // isShowing then returns false.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
