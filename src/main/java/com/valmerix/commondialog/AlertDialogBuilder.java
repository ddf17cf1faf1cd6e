package com.valmerix.commondialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message with a positive and a negative button. */
public class AlertDialogBuilder {
    private final Context context;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String positive, String negative, boolean cancelable,
            Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> callback.onPositive())
                .setNegativeButton(negative, (dialog, which) -> callback.onNegative())
                .show();
    }

    public interface Callback {
        void onPositive();

        void onNegative();
    }
}
