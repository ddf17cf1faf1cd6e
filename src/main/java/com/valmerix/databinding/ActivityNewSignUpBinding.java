/*
 * Resolves the sign-up form's name, email and password fields, its sign-up button and a sign-in
 * card from a root view the caller provides.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.valmerix.R;

/** The views of layout activity_new_sign_up. */
public final class ActivityNewSignUpBinding {
    public final View root;
    public final EditText etName;
    public final EditText etEmail;
    public final EditText etPassword;
    public final View btnSignUp;
    public final CardView cardGoogleSignIn;

    /**
     * Public, so the caller supplies an already inflated tree. Each id is looked up once, and a
     * missing one leaves its field null.
     */
    public ActivityNewSignUpBinding(View root) {
        this.root = root;
        etName = root.findViewById(R.id.etName);
        etEmail = root.findViewById(R.id.etEmail);
        etPassword = root.findViewById(R.id.etPassword);
        btnSignUp = root.findViewById(R.id.btnSignUp);
        cardGoogleSignIn = root.findViewById(R.id.cardGoogleSignIn);
    }

    public View getRoot() {
        return root;
    }
}
