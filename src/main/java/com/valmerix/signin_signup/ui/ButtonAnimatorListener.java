package com.valmerix.signin_signup.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.valmerix.home.HomeActivity;

/** When the signed-in button has changed colour, home opens in place of the login screen. */
public class ButtonAnimatorListener extends AnimatorListenerAdapter {
    private final LoginActivity activity;

    public ButtonAnimatorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
