package com.valmerix.commondialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message with one button. */
public class CommonDialog {
    private final Context context;
    /** The dialog shown last and its answer, for a confirm button of its own. */
    public Listener listener;
    public Dialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String button, boolean cancelable, Listener listener) {
        this.listener = listener;
        dialog = new AlertDialog.Builder(context)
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

    /** The same, with an answer that is handed the dialog. */
    public void show(String title, String message, String button, boolean cancelable, DialogCallback callback) {
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button, (d, which) -> callback.onClick(dialog[0]))
                .show();
    }

    public void showDialog(String title, String message, String button, boolean cancelable, Listener listener) {
        show(title, message, button, cancelable, listener);
    }

    public interface Listener {
        void onYesClick();

        /** The confirm button's click. */
        default void onConfirm() {
            onYesClick();
        }

        default void onNoClick() {
        }
    }

    /** A Listener written as its positive button's click. */
    public interface DialogActionListener extends Listener {
        /** The button's click, under the name a caller writes (onPositiveClick or onButtonClick). */
        default void onPositiveClick() {
        }

        default void onButtonClick() {
        }

        @Override
        default void onYesClick() {
            onPositiveClick();
            onButtonClick();
        }
    }

    public interface DialogCallback {
        void onClick(Dialog dialog);
    }

    /** A Listener written as its one button's click. */
    public interface SingleButtonCallback extends Listener {
        void onPositiveButtonClick();

        @Override
        default void onYesClick() {
            onPositiveButtonClick();
        }
    }
}
