/*
 * Holds the phone entry screen's views: a country code picker, the number field, a done card and
 * the heading texts. The constructor stores them unchecked, and getRoot returns the root layout.
 */
package com.valmerix.databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hbb20.CountryCodePicker;

/** The views of layout activity_phone_input. */
public final class ActivityPhoneInputBinding {
    public final RelativeLayout root;
    /**
     * A picker view from the com.hbb20 library rather than a platform widget.
     */
    public final CountryCodePicker countryCodePicker;
    public final CardView cvDone;
    public final EditText etPhone;
    public final TextView tvContinue;
    public final TextView tvSubHeader;
    public final TextView tvVerifyNumberH1;

    /**
     * The last three parameters are TextViews in the order tvContinue, tvSubHeader,
     * tvVerifyNumberH1; passing them out of order still compiles.
     */
    public ActivityPhoneInputBinding(RelativeLayout root, CountryCodePicker countryCodePicker, CardView cvDone,
            EditText etPhone, TextView tvContinue, TextView tvSubHeader, TextView tvVerifyNumberH1) {
        this.root = root;
        this.countryCodePicker = countryCodePicker;
        this.cvDone = cvDone;
        this.etPhone = etPhone;
        this.tvContinue = tvContinue;
        this.tvSubHeader = tvSubHeader;
        this.tvVerifyNumberH1 = tvVerifyNumberH1;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
