/*
 * Binds the three password fields into public members and gives the change button a
 * PasswordChangeClickListener that holds this screen.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.valmerix.R;

/** Changing the password: the old one, the new one twice. */
public class ChangePasswordActivity extends BaseActivity {
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        oldPasswordInput = findViewById(R.id.etOldPassword);
        newPasswordInput = findViewById(R.id.etNewPassword);
        confirmPasswordInput = findViewById(R.id.etConfirmPassword);
        // The fields are assigned before the listener is created, so all three are set by the time
        // it runs.
        findViewById(R.id.btnChangePassword).setOnClickListener(new PasswordChangeClickListener(this));
    }
}
