package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.valmerix.R;
import com.valmerix.signin_signup.ui.LoginActivity;

/** Asks a user who isn't signed in to sign in, with the given reason or the plain one. */
public final class LoginPrompt {
    private LoginPrompt() {
    }

    public static void show(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message == null || message.isEmpty() ? activity.getString(R.string.login_to_continue) : message)
                .setPositiveButton(R.string.signin_in, (dialog, which) -> activity.startActivity(new Intent(activity, LoginActivity.class)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
