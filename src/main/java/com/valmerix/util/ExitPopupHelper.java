/*
 * A single shared instance shows an exit dialog on whatever activity currentActivity holds, and
 * routes the stay and quit buttons to the caller's callback. With no usable activity it answers
 * quit at once.
 */
package com.valmerix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.valmerix.callback.ExitPopupCallback;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.ExitDialogBinding;

/** Asks a leaving user to stay (positive) or to quit (negative), over the current screen. */
public final class ExitPopupHelper {
    public static Activity currentActivity;
    public static final ExitPopupHelper instance = new ExitPopupHelper();

    private ExitPopupHelper() {
    }

    public void showExitPopup(ExitPopupCallback callback) {
        Activity activity = currentActivity;
        // A missing or finishing activity can't host a dialog, so the caller goes straight to quit
        // and the counter is left as it is.
        if (activity == null || activity.isFinishing()) {
            callback.onNegativeClick();
            return;
        }
        // The counter moves only when a dialog is actually about to be shown.
        AppConstants.exitPopupCount++;
        ExitDialogBinding binding = ExitDialogBinding.inflate(activity.getLayoutInflater());
        // Because the dialog is cancelable, back or a tap outside closes it without calling either
        // callback.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(binding.llRoot).setCancelable(true).create();
        binding.llContinueGoogle.setOnClickListener(v -> {
            // Each button closes the dialog before handing control back.
            dialog.dismiss();
            callback.onPositiveClick();
        });
        binding.llExtraOption.setVisibility(View.GONE);
        binding.tvQuit.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onNegativeClick();
        });
        dialog.show();
    }
}
