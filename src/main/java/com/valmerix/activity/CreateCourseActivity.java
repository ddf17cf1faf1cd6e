/*
 * Binds the application form's fields into public members and creates a FormValidator for this
 * screen. It prefills name, email and phone from the cached user, then wires the back and submit
 * controls.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valmerix.datamodels.UserData;
import com.valmerix.util.FormValidator;
import com.valmerix.util.UserCacheManager;

/** The form to apply to create a course; CreateCourseClickListener checks and sends it. */
public class CreateCourseActivity extends BaseActivity {
    public RadioGroup roleRadioGroup;
    public FormValidator validator;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText emailInput;
    public EditText titleInput;
    public EditText qualificationsInput;
    public EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_course);
        validator = new FormValidator(this);
        roleRadioGroup = findViewById(R.id.rgRole);
        nameInput = findViewById(R.id.etName);
        phoneInput = findViewById(R.id.etPhone);
        emailInput = findViewById(R.id.etEmail);
        titleInput = findViewById(R.id.etTitle);
        qualificationsInput = findViewById(R.id.etQualifications);
        messageInput = findViewById(R.id.etMessage);
        // With no cached user these three fields start empty. With one, the values are only a
        // starting point that the user can edit before submitting.
        UserData user = new UserCacheManager(this).getUserData();
        if (user != null) {
            nameInput.setText(user.getFullName());
            emailInput.setText(user.getEmail());
            phoneInput.setText(user.getPhoneNumber());
        }
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        // The listener is given this screen, so the fields and the validator are assigned above
        // before it is created.
        findViewById(R.id.btnSubmit).setOnClickListener(new CreateCourseClickListener(this));
    }
}
