package com.valmerix.commondialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message with one button. */
public class CommonDialog {
    private final Context context;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String button, boolean cancelable, Listener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    if (listener != null) {
                        listener.onYesClick();
                    }
                })
                .show();
    }

    public interface Listener {
        void onYesClick();
    }
}
