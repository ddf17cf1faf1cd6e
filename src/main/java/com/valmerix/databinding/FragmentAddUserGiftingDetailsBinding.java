/*
 * Inflates the gift recipient form and binds the Proceed button and the name, email and phone
 * fields, each as a TextInputLayout with its edit text. inflate takes a parent and an attach flag.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valmerix.R;

/** The views of layout fragment_add_user_gifting_details: the gift's recipient form. */
public final class FragmentAddUserGiftingDetailsBinding {
    private final View root;
    public final TextInputLayout tilName;
    public final TextInputEditText etName;
    public final TextInputLayout tilEmail;
    public final TextInputEditText etEmail;
    public final TextInputLayout tilPhone;
    public final TextInputEditText etPhone;
    public final Button btnProceed;

    /**
     * Each til field and its et field are looked up separately. An error set on tilName, tilEmail
     * or tilPhone shows on that layout, while the text is read from the matching et field.
     */
    private FragmentAddUserGiftingDetailsBinding(View root) {
        this.root = root;
        tilName = root.findViewById(R.id.tilName);
        etName = root.findViewById(R.id.etName);
        tilEmail = root.findViewById(R.id.tilEmail);
        etEmail = root.findViewById(R.id.etEmail);
        tilPhone = root.findViewById(R.id.tilPhone);
        etPhone = root.findViewById(R.id.etPhone);
        btnProceed = root.findViewById(R.id.btnProceed);
    }

    public static FragmentAddUserGiftingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is true the inflater returns parent, so root becomes parent and getRoot no
        // longer returns the form itself.
        return new FragmentAddUserGiftingDetailsBinding(inflater.inflate(R.layout.fragment_add_user_gifting_details, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
