/*
 * Holds the phone sign-in screen's views: a CountryCodePicker and a phone field, the send button,
 * a logo, a back link and a placeholder layout, each stored as given. etFeedback is the one
 * non-final field, and the constructor never sets it, so it stays null until other code assigns
 * it.
 */
package com.valmerix.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

/** The views of layout activity_login_otp. */
public final class LoginOtpBinding {
    public final RelativeLayout root;
    /** A course's feedback comment, under this binding's name too; the sign-in layout has none. */
    public EditText etFeedback;
    public final Button btnSend;
    public final CountryCodePicker ccp;
    public final EditText etPhoneNumber;
    public final ImageView ivLogo;
    public final RelativeLayout rlPlaceholder;
    public final TextView tvBack;

    /**
     * The six views after the root are stored in the order given, with no lookup and no null
     * check.
     */
    public LoginOtpBinding(RelativeLayout root, Button btnSend, CountryCodePicker ccp, EditText etPhoneNumber,
            ImageView ivLogo, RelativeLayout rlPlaceholder, TextView tvBack) {
        this.root = root;
        this.btnSend = btnSend;
        this.ccp = ccp;
        this.etPhoneNumber = etPhoneNumber;
        this.ivLogo = ivLogo;
        this.rlPlaceholder = rlPlaceholder;
        this.tvBack = tvBack;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
