package com.valmerix.fragment;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valmerix.retrofit2.ResponseResolver;

/** Keeps the user's own referral code from the server, then shares it as the scorecard's share asked. */
public class CouponCodeResolver extends ResponseResolver<JsonObject> {
    private final QuizScoreFragment fragment;

    public CouponCodeResolver(QuizScoreFragment fragment, Context context) {
        super(context, "GetUserSpecificCouponCode", "");
        this.fragment = fragment;
    }

    @Override
    public void success(JsonObject body) {
        fragment.defaultPreferences.edit().putString("user_coupon_code", body.get("couponCode").getAsString()).apply();
        if (fragment.isAdded()) {
            new LearnEarnShareListener(fragment).onClick(null);
        }
    }
}
