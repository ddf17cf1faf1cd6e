package com.valmerix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;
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
        setContentView(LayoutIds.activity_create_course);
        validator = new FormValidator(this);
        roleRadioGroup = findViewById(ViewIds.rgRole);
        nameInput = findViewById(ViewIds.etName);
        phoneInput = findViewById(ViewIds.etPhone);
        emailInput = findViewById(ViewIds.etEmail);
        titleInput = findViewById(ViewIds.etTitle);
        qualificationsInput = findViewById(ViewIds.etQualifications);
        messageInput = findViewById(ViewIds.etMessage);
        UserData user = new UserCacheManager(this).getUserData();
        if (user != null) {
            nameInput.setText(user.getFullName());
            emailInput.setText(user.getEmail());
            phoneInput.setText(user.getPhoneNumber());
        }
        findViewById(ViewIds.ivBackButton).setOnClickListener(v -> finish());
        findViewById(ViewIds.btnSubmit).setOnClickListener(new CreateCourseClickListener(this));
    }
}
