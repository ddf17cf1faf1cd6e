package com.valmerix.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.valmerix.retrofit2.ResponseResolver;

/** Keeps the user's own referral code and e-money in the preferences and shows them on the sheet. */
public class CouponCallback extends ResponseResolver<JsonObject> {
    private final ReferEarnBottomSheet sheet;

    public CouponCallback(ReferEarnBottomSheet sheet, Context context, String params) {
        super(context, "GetUserSpecificCouponCode", params);
        this.sheet = sheet;
    }

    /** Keeps the code and the amounts of the server's answer as the refer sheet reads them. */
    static void keep(SharedPreferences preferences, JsonObject body) {
        preferences.edit()
                .putString("user_coupon_code", body.get("couponCode").getAsString())
                .putString("total_emoney", body.get("totalEmoney").getAsString())
                .putString("converted_earn_emoney", body.get("convertedEarnEmoney").getAsString())
                .putString("total_emoney_currency", body.get("currencySymbol").getAsString())
                .apply();
    }

    @Override
    public void success(JsonObject body) {
        keep(sheet.getPreferences(), body);
        // The sheet shows what is kept as it opens: it opens again with the code and the amounts.
        if (sheet.isResumed()) {
            FragmentManager manager = sheet.getParentFragmentManager();
            sheet.dismiss();
            new ReferEarnBottomSheet().show(manager, sheet.getTag());
        }
    }
}
