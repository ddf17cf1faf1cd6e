/*
 * Holds the sign-in screen's views: the email and password fields, the show-password icon, the
 * login text button, two social-login cards and the SDK's LoginButton, the OTP card, the sign-up
 * and trouble-signing-in links, a placeholder layout and two RelativeLayouts. Every view is found
 * elsewhere and passed in, and the constructor only stores them. Whoever builds the binding
 * therefore decides which view each field points to.
 */
package com.valmerix.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.login.widget.LoginButton;

/** The views of layout activity_login. */
public final class LoginBinding {
    public final RelativeLayout rootView;
    public final TextView btnLogin;
    public final CardView cvFacebookButton;
    public final CardView cvGoogleButton;
    public final EditText etEmail;
    public final EditText etPassword;
    public final ImageView ivLogo;
    public final ImageView ivShow;
    public final LoginButton loginButton;
    public final RelativeLayout rlPlaceholder;
    /**
     * rlRoot is a separate field from rootView, and nothing ties the two together, so they need
     * not be the same view.
     */
    public final RelativeLayout rlRoot;
    public final CardView tvLoginWithOTP;
    public final TextView tvSignUp;
    public final TextView tvTroubleSignIn;

    /**
     * Arguments are stored in field order. Several share a type, such as etEmail and etPassword,
     * or the three CardViews, so a swapped pair compiles and silently binds the wrong views.
     */
    public LoginBinding(RelativeLayout rootView, TextView btnLogin, CardView cvFacebookButton, CardView cvGoogleButton,
            EditText etEmail, EditText etPassword, ImageView ivLogo, ImageView ivShow, LoginButton loginButton,
            RelativeLayout rlPlaceholder, RelativeLayout rlRoot, CardView tvLoginWithOTP, TextView tvSignUp,
            TextView tvTroubleSignIn) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.cvFacebookButton = cvFacebookButton;
        this.cvGoogleButton = cvGoogleButton;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ivLogo = ivLogo;
        this.ivShow = ivShow;
        this.loginButton = loginButton;
        this.rlPlaceholder = rlPlaceholder;
        this.rlRoot = rlRoot;
        this.tvLoginWithOTP = tvLoginWithOTP;
        this.tvSignUp = tvSignUp;
        this.tvTroubleSignIn = tvTroubleSignIn;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
