package com.valmerix.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The one loading dialog shown over a screen while it waits. */
public final class LoadingDialogHelper {
    private static Dialog dialog;

    private LoadingDialogHelper() {
    }

    public static void show(Activity activity) {
        hide();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    /** The loading dialog with a line of text beside the wheel. */
    public static void show(Activity activity, String message) {
        show(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setPadding(32, 32, 32, 32);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        content.addView(text);
        dialog.setContentView(content);
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** The loading dialog with a message. */
    public static void showDialog(Activity activity, String message) {
        show(activity);
        dialog.setTitle(message);
    }

    public static void dismissDialog() {
        hide();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        hide();
    }

    /** The same loader, under the name the practice screens use. */
    public static void showLoading(Activity activity) {
        show(activity);
    }

    /** The loader with a line of text, as the explore footer asks for it. */
    public static void showLoading(Activity activity, String message) {
        show(activity, message);
    }
}
