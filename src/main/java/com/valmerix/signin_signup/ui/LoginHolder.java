package com.valmerix.signin_signup.ui;

/** Carries the login screen to the work that follows a sign-in. */
public class LoginHolder {
    public final LoginActivity loginActivity;

    public LoginHolder(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }
}
