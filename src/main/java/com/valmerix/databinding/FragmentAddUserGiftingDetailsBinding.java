package com.valmerix.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The gift recipient's fields: name, email and phone, each in its layout that shows its error. */
public final class FragmentAddUserGiftingDetailsBinding implements ViewBinding {
    public final View root;
    public final TextInputEditText etName;
    public final TextInputEditText etEmail;
    public final TextInputEditText etPhone;
    public final TextInputLayout tilName;
    public final TextInputLayout tilEmail;
    public final TextInputLayout tilPhone;

    public FragmentAddUserGiftingDetailsBinding(View root, TextInputEditText etName, TextInputEditText etEmail,
                                                TextInputEditText etPhone, TextInputLayout tilName,
                                                TextInputLayout tilEmail, TextInputLayout tilPhone) {
        this.root = root;
        this.etName = etName;
        this.etEmail = etEmail;
        this.etPhone = etPhone;
        this.tilName = tilName;
        this.tilEmail = tilEmail;
        this.tilPhone = tilPhone;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
