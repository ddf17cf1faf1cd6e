/*
 * Shows an email field filled from the caller's email extra and checks it with FormValidator. On a
 * valid address it posts the API key and the trimmed email to the forgot-password endpoint. The
 * result text then shows the server's message on success or its error message on failure, so each
 * tap sends a fresh request and replaces the last result.
 */
package com.valmerix.signin_signup.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FormValidator;

/**
 * Asks the server to email a password-reset link. Opened from the Facebook button
 * (isFacebookLogin), it explains that such accounts sign in with their email's password.
 */
public class ForgotPasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        EditText email = findViewById(R.id.etForgotEmail);
        TextView result = findViewById(R.id.tvForgotResult);
        email.setText(getIntent().getStringExtra("email"));
        // The note stays hidden unless the caller sets isFacebookLogin to true;
        // ForgotPasswordClickListener passes only email.
        if (getIntent().getBooleanExtra("isFacebookLogin", false)) {
            findViewById(R.id.tvFacebookNote).setVisibility(View.VISIBLE);
        }
        FormValidator validator = new FormValidator(this);
        findViewById(R.id.btnSendReset).setOnClickListener(v -> {
            // An invalid or empty address stops here, and no request is made.
            if (!validator.validateEmail(email)) {
                return;
            }
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add("YOUR_API_KEY", "apiKey");
            // add takes the value first and the key second; the email is trimmed so that stray
            // spaces from the field are not sent.
            builder.add(email.getText().toString().trim(), "email");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().forgotPassword(params.getMap()).enqueue(
                    new ResponseResolver<FeedbackResponse>(this, "ForgotPassword", params.toString()) {
                        @Override
                        public void success(FeedbackResponse body) {
                            result.setText(body.getMessage());
                        }

                        @Override
                        public void failure(APIError error) {
                            result.setText(error.getErrorMessage());
                        }
                    });
        });
    }
}
