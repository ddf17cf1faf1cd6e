package com.valmerix.signin_signup.ui;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/** The Facebook login button's answer; the login screen signs in through email or Google instead. */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    @Override
    public void onSuccess(LoginResult result) {
        Log.i("FacebookLogin", "signed in to Facebook");
    }

    @Override
    public void onCancel() {
        Log.i("FacebookLogin", "cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        Log.e("FacebookLogin", "failed", error);
    }
}
