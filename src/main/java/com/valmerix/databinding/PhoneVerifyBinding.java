/*
 * Inflates the phone-verification layout and finds all eleven views once, in the private
 * constructor. They are a header, a success-or-failure icon and text, a subtitle, an item image
 * and title, the CountryCodePicker with its phone field, and the continue, done and skip controls.
 * inflate is the only way to build the binding, and getRoot returns the unattached root for the
 * caller to place.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hbb20.CountryCodePicker;
import com.valmerix.R;

/** The views of layout phone_verify. */
public final class PhoneVerifyBinding {
    public final View root;
    public final TextView tvHeader;
    public final ImageView ivSuccessFailIcon;
    public final TextView tvSuccessFailText;
    public final TextView tvSubTitle;
    public final ImageView ivItemImage;
    public final TextView tvItemTitle;
    public final CountryCodePicker countryCodePicker;
    public final EditText etPhone;
    public final TextView tvContinue;
    public final CardView cvDone;
    public final TextView tvSkip;

    private PhoneVerifyBinding(View root) {
        this.root = root;
        tvHeader = root.findViewById(R.id.tvHeader);
        ivSuccessFailIcon = root.findViewById(R.id.ivSuccessFailIcon);
        tvSuccessFailText = root.findViewById(R.id.tvSuccessFailText);
        tvSubTitle = root.findViewById(R.id.tvSubTitle);
        ivItemImage = root.findViewById(R.id.ivItemImage);
        tvItemTitle = root.findViewById(R.id.tvItemTitle);
        countryCodePicker = root.findViewById(R.id.countryCodePicker);
        etPhone = root.findViewById(R.id.etPhone);
        tvContinue = root.findViewById(R.id.tvContinue);
        cvDone = root.findViewById(R.id.cvDone);
        tvSkip = root.findViewById(R.id.tvSkip);
    }

    /**
     * A null parent with attach false returns the layout's own root, unattached, with no parent
     * layout params applied.
     */
    public static PhoneVerifyBinding inflate(LayoutInflater inflater) {
        return new PhoneVerifyBinding(inflater.inflate(R.layout.phone_verify, null, false));
    }

    public View getRoot() {
        return root;
    }
}
