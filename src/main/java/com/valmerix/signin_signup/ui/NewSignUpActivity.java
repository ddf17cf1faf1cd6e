/*
 * Builds the sign-up form and validates the name, email and password in that order, then sends
 * them with the API key to the sign-up endpoint. On success it raises the device's
 * accounts_created count, caches the returned user through UserCacheManager and replaces itself
 * with HomeActivity. On failure it toasts the server's error and leaves the form as typed.
 */
package com.valmerix.signin_signup.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.databinding.ActivityNewSignUpBinding;
import com.valmerix.datamodels.UserData;
import com.valmerix.home.HomeActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FormValidator;
import com.valmerix.util.UserCacheManager;

/**
 * Creates an account with a name, an email and a password, and signs it in. Each account made
 * on this device counts towards its limit (accounts_created).
 */
public class NewSignUpActivity extends BaseActivity {
    public SharedPreferences sharedPreferences;
    public GoogleSignInClient googleSignInClient;
    public ActivityNewSignUpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityNewSignUpBinding(getLayoutInflater().inflate(R.layout.activity_new_sign_up, null));
        setContentView(binding.getRoot());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        new SignInOptionsCallback(this).invoke(true);
        FormValidator validator = new FormValidator(this);
        binding.btnSignUp.setOnClickListener(v -> {
            // The checks short-circuit: the first failing field stops the rest, so an empty name
            // is reported before the email is even checked.
            if (!validator.validateNotEmpty(binding.etName, getString(R.string.error_name_field_empty))
                    || !validator.validateEmail(binding.etEmail)
                    || !validator.validateNotEmpty(binding.etPassword, getString(R.string.error_password_field_empty))) {
                return;
            }
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            builder.add(binding.etName.getText().toString().trim(), "fullName");
            builder.add(binding.etEmail.getText().toString().trim(), "email");
            // Unlike the name and email, the password is sent untrimmed, so any leading or
            // trailing spaces are part of it.
            builder.add(binding.etPassword.getText().toString(), "password");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().signUp(params.getMap()).enqueue(
                    new ResponseResolver<UserData>(this, "SignUp", params.toString()) {
                        @Override
                        public void success(UserData user) {
                            // Counted only after the server accepts the account; a missing key
                            // reads as 0, so the first sign-up on a device stores 1 and the next
                            // stores 2.
                            sharedPreferences.edit()
                                    .putInt("accounts_created", sharedPreferences.getInt("accounts_created", 0) + 1).apply();
                            new UserCacheManager(NewSignUpActivity.this).saveUserData(user);
                            // finish takes the sign-up screen off the back stack, so Back from
                            // home does not return to the filled form.
                            startActivity(new Intent(NewSignUpActivity.this, HomeActivity.class));
                            finish();
                        }

                        @Override
                        public void failure(APIError error) {
                            Toast.makeText(NewSignUpActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        });
    }
}
