/*
 * Closes the trouble-signing-in sheet and opens ForgotPasswordActivity. The email typed on the
 * login screen goes along, trimmed, as the email extra, and that screen puts it in its field.
 */
package com.valmerix.signin_signup.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** "Forgot password" on the trouble-signing-in sheet: the reset screen, with the typed email. */
public class ForgotPasswordClickListener implements View.OnClickListener {
    private final LoginActivity activity;
    private final BottomSheetDialog sheet;

    public ForgotPasswordClickListener(LoginActivity activity, BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // No isFacebookLogin extra is passed, so the reset screen keeps its Facebook note hidden.
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class)
                .putExtra("email", activity.getBinding().etEmail.getText().toString().trim()));
    }
}
