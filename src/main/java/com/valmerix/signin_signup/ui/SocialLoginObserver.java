/*
 * Handles the server's answer to a Google sign-in for one of two screens, chosen by the
 * constructor used. Both paths cache the user through UserCacheManager. The login-screen path
 * stops the pulse and hands the user to that screen's finishing animation, while the phone-login
 * path opens HomeActivity as a fresh task. On error, each path hides its screen's placeholder and
 * toasts the server's message.
 */
package com.valmerix.signin_signup.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.datamodels.UserData;
import com.valmerix.home.HomeActivity;
import com.valmerix.util.ServerErrors;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The answer to a Google sign-in: the user is kept; the login screen finishes the sign-in as for
 * email, the phone-login screen goes home. A refusal is shown and the screen can be used again.
 */
public class SocialLoginObserver implements Observer<UserData> {
    /**
     * Both constructors set activity; loginActivity is non-null only when built from the login
     * screen, and it is what onNext and onError test.
     */
    private final Activity activity;
    private final LoginActivity loginActivity;
    private final ObjectAnimator pulse;

    public SocialLoginObserver(LoginActivity loginActivity, ObjectAnimator pulse) {
        this.activity = loginActivity;
        this.loginActivity = loginActivity;
        this.pulse = pulse;
    }

    public SocialLoginObserver(LoginOtpActivity loginOtpActivity) {
        this.activity = loginOtpActivity;
        this.loginActivity = null;
        this.pulse = null;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UserData user) {
        new UserCacheManager(activity).saveUserData(user);
        if (loginActivity != null) {
            // pulse comes from the login-screen constructor, the only one that sets loginActivity,
            // so it is cancelled only on this path.
            pulse.cancel();
            loginActivity.setUserData(user);
            loginActivity.animateButtonReset();
        } else {
            activity.startActivity(new Intent(activity, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loginActivity != null) {
            pulse.cancel();
            loginActivity.getBinding().rlPlaceholder.setVisibility(View.GONE);
            // The status text returns to the continue-with-Google label so the user can try again.
            loginActivity.setStatusText(loginActivity.getString(R.string.continue_with_google));
        } else {
            ((LoginOtpActivity) activity).contentBinding.rlPlaceholder.setVisibility(View.GONE);
        }
        Toast.makeText(activity, ServerErrors.message(activity, e), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete() {
    }
}
