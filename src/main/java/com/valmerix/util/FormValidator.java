/*
 * Validates EditText fields for emptiness and simple patterns, using the context only to load
 * error strings. Each validate method stops at the first failing check: it sets the error on the
 * field, focuses it and returns false. Callers that chain them with && therefore stop at the first
 * bad field.
 */
package com.valmerix.util;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import com.valmerix.R;

/** Checks form fields and marks a wrong one with its error. */
public class FormValidator {
    private final Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    public boolean isEmpty(EditText field) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        return field.getText().toString().trim().isEmpty();
    }

    public boolean validateNotEmpty(EditText field, String error) {
        if (isEmpty(field)) {
            field.setError(error);
            field.requestFocus();
            return false;
        }
        return true;
    }

    public boolean validateEmail(EditText field) {
        // The empty check runs first, so an empty field gets the empty message rather than the
        // invalid-format one.
        if (!validateNotEmpty(field, context.getString(R.string.error_email_field_empty))) {
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches()) {
            field.setError(context.getString(R.string.error_invalid_email));
            field.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Does the same as validateNotEmpty, under another name.
     */
    public boolean validateRequired(EditText field, String error) {
        return validateNotEmpty(field, error);
    }

    /** A name: required, letters, spaces and dots only. */
    public boolean validateName(EditText field) {
        if (!validateNotEmpty(field, context.getString(R.string.error_name_field_empty))) {
            return false;
        }
        // \p{L} accepts letters of any script. "J. Smith" passes, while "Anne-Marie" fails on the
        // hyphen and "R2" fails on the digit.
        if (!field.getText().toString().trim().matches("[\\p{L} .]+")) {
            field.setError(context.getString(R.string.error_invalid_name));
            field.requestFocus();
            return false;
        }
        return true;
    }

    /** A phone number: required, 7 to 15 digits. */
    public boolean validatePhone(EditText field) {
        if (!validateNotEmpty(field, context.getString(R.string.error_phone_number_field_empty))) {
            return false;
        }
        // Accepts an optional leading plus followed by 7 to 15 digits. "+4412345678" passes, and
        // "123 4567" fails on the space.
        if (!field.getText().toString().trim().matches("\\+?[0-9]{7,15}")) {
            field.setError(context.getString(R.string.error_invalid_phone_number));
            field.requestFocus();
            return false;
        }
        return true;
    }
}
