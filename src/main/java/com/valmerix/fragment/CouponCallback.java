package com.valmerix.fragment;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmerix.R;
import com.valmerix.retrofit2.ResponseResolver;

/** Keeps the user's own referral code and e-money in the preferences and shows the code on the sheet. */
public class CouponCallback extends ResponseResolver<JsonObject> {
    private final ReferEarnBottomSheet sheet;

    public CouponCallback(ReferEarnBottomSheet sheet, Context context, String params) {
        super(context, "GetUserSpecificCouponCode", params);
        this.sheet = sheet;
    }

    @Override
    public void success(JsonObject body) {
        String code = body.get("couponCode").getAsString();
        sheet.getPreferences().edit()
                .putString("user_coupon_code", code)
                .putString("total_emoney", body.get("totalEmoney").getAsString())
                .putString("converted_earn_emoney", body.get("convertedEarnEmoney").getAsString())
                .putString("total_emoney_currency", body.get("currencySymbol").getAsString())
                .apply();
        if (sheet.getView() != null) {
            ((TextView) sheet.getView().findViewById(R.id.tvShareCodeValue)).setText(code);
        }
    }
}
