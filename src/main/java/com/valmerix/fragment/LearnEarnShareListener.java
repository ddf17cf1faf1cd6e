/*
 * Handles a share click for QuizScoreFragment. It logs an analytics event and then reads
 * "user_coupon_code" from the fragment's default preferences. If no code is stored, it requests
 * one from the API and enqueues the call with CouponCodeResolver; this class shares nothing on
 * that path. Otherwise it builds a share message ending with the stored code and opens the system
 * share chooser.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class LearnEarnShareListener implements View.OnClickListener {

    public final QuizScoreFragment fragment;

    public LearnEarnShareListener(QuizScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.firebaseAnalytics.logEvent("TestResultScr_learn_earn_share", null);

        // A missing key and an empty stored value both send the click to the fetch path.
        if (TextUtils.isEmpty(fragment.defaultPreferences.getString("user_coupon_code", ""))) {
            // Fetch the user's coupon code when none is stored yet
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(fragment.userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams commonParams = new CommonParams(builder);

            RestClient.getApiService().getUserSpecificCouponCode(commonParams.getParams())
                    .enqueue(new CouponCodeResolver(fragment, fragment.requireActivity()));
        } else if (fragment.isAdded()) {
            // Share existing coupon
            String couponCode = fragment.defaultPreferences.getString("user_coupon_code", "");
            if (!TextUtils.isEmpty(couponCode)) {
                StringBuilder sb = new StringBuilder();
                sb.append("Hey, I am using the StudyHub app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=org.studyhub&referrer=");
                // The returned string is the complete message, and it is used as the share text
                // below.
                String myReferralCode = com.valmerix.util.TextAndParamsHelper.appendPreference(fragment.defaultPreferences, "user_coupon_code", "", sb);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, myReferralCode);
                // The chooser asks the user to pick a target app every time, even if a default is
                // set.
                fragment.startActivity(Intent.createChooser(shareIntent, "Share using"));
            } else {
                Toast.makeText(fragment.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
