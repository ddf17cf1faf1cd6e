/*
 * Builds and shows two-button AlertDialogs in the given context, wiring the buttons to one of
 * several answer interfaces. Callback is the base pair of answers. Listener and
 * DialogActionListener implement it through default methods that forward to their own names, so
 * either can be passed to the Callback overload. OnButtonClickListener receives the dialog itself,
 * and showDialog takes a single Runnable for the positive button. Each call shows a new dialog,
 * and nothing is kept between calls.
 */
package com.valmerix.commondialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A message with a positive and a negative button. */
public class AlertDialogBuilder {
    private final Context context;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * When cancelable is true, a back press or an outside tap closes the dialog without calling
     * either answer.
     */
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

    public void show(String title, String message, String positive, String negative, boolean cancelable,
            OnButtonClickListener listener) {
        // A one-slot array lets the click lambdas refer to the dialog that the same expression
        // builds. The slot is filled when show() returns, before any button can be tapped.
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, which) -> listener.onOkClicked(dialog[0]))
                .setNegativeButton(negative, (d, which) -> listener.onCancelClicked(dialog[0]))
                .show();
    }

    /** The same dialog; its positive button runs onPositive, its negative one only closes it. */
    public void showDialog(String title, String message, String positive, String negative, boolean cancelable,
            Runnable onPositive) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> onPositive.run())
                .setNegativeButton(negative, null)
                .show();
    }

    /** Button answers that are handed the dialog. */
    public interface OnButtonClickListener {
        void onOkClicked(Dialog dialog);

        void onCancelClicked(Dialog dialog);
    }

    public interface Callback {
        void onPositive();

        void onNegative();
    }

    /** A Callback under the names yes and no. */
    public interface Listener extends Callback {
        void onYesClick();

        void onNoClick();

        /**
         * Because of this forwarding, an implementation writes only the yes and no methods.
         */
        @Override
        default void onPositive() {
            onYesClick();
        }

        @Override
        default void onNegative() {
            onNoClick();
        }
    }

    /** A Callback under the names positive click and negative click. */
    public interface DialogActionListener extends Callback {
        void onPositiveClick();

        void onNegativeClick();

        @Override
        default void onPositive() {
            onPositiveClick();
        }

        @Override
        default void onNegative() {
            onNegativeClick();
        }
    }
}
