/*
 * Handles two clicks on another user's profile, chosen by the action passed in. Action 0 only logs
 * a comparison-click event. Any other value logs an invite click and then checks
 * "user_coupon_code" in the activity's default shared preferences. If that entry is missing or
 * empty, the code is requested from the server with DialogDismissListener as the callback. If it
 * is present, the invite text goes to the system share chooser.
 */
package com.valmerix.ui.activities

import com.valmerix.R
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.firebase.analytics.FirebaseAnalytics

class ProfileOnClickListener(
    private val activity: NewCompProfileActivity,
    private val action: Int // Parameter to distinguish between actions
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than 0, not only 1, takes the invite branch.
        when (action) {
            0 -> {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                mFirebaseAnalytics.logEvent("OtherProfile_Comparison_click", null)
            }

            else -> {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                mFirebaseAnalytics.logEvent("Otherprofile_invite_friend_click", null)
                // A missing key returns the default "", and TextUtils.isEmpty is true for both
                // null and "", so either case starts the server request.
                if (TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
                    val builderUserSpecificCouponCode = CommonParams.Builder()
                    builderUserSpecificCouponCode.add(
                        activity.userCacheManager.getToken(),
                        "token"
                    )
                    builderUserSpecificCouponCode.add(
                        "YOUR_API_KEY",
                        "apiKey"
                    )
                    val paramsUserSpecificCouponCode = CommonParams(builderUserSpecificCouponCode)

                    // This click does not open the share sheet, and what follows the reply is up
                    // to DialogDismissListener.
                    RestClient.getApiInterface().getUserSpecificCouponCode(paramsUserSpecificCouponCode.map)
                        .enqueue(DialogDismissListener(activity))
                } else {
                    if (!TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
                        // The stored code is appended as the value of the referrer query parameter
                        // at the end of the store link in the message.
                        val message =
                            "Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.example.studynest&referrer=" + activity.defaultSharedPref.getString(
                                "user_coupon_code",
                                ""
                            )
                        // ACTION_SEND with type text/plain and EXTRA_TEXT lets the chooser list
                        // any app that accepts shared text.
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.putExtra(Intent.EXTRA_TEXT, message)
                        sendIntent.type = "text/plain"
                        activity.startActivity(
                            Intent.createChooser(
                                sendIntent,
                                "Share using"
                            )
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
