/*
 * Routes a click to one of two behaviours chosen by the type code given at construction, casting
 * target and payload to whatever that behaviour needs. Type 0 forwards a stats-filter course item
 * and its position to a callback function. Any other type treats the click as an exit-popup
 * feedback submission on a plans purchase screen. That path validates the typed text, builds a
 * message and a device description, logs an analytics event, posts the feedback asynchronously,
 * then closes the dialog and finishes the activity. Casts happen only inside onClick, so a type
 * paired with the wrong arguments fails as an exception on click.
 */
package com.valmerix.adapterk

import com.valmerix.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.ExitPopupBinding
import com.valmerix.model.CoursesListForStatsFilterData
import com.valmerix.payment.ui.FeedbackCallback
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.FormValidator

/**
 * position is the item index passed to the type 0 callback; for other types it indexes
 * AppConstants.exitPopupOptions and must be within its range.
 */
class FeedbackClickListener(
    val target: Any,
    val position: Int,
    val type: Int,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as (CoursesListForStatsFilterData, Int) -> Unit)
                    .invoke(payload as CoursesListForStatsFilterData, position)
            }
            else -> {
                val fragment = target as PlansPurchaseFragment
                val binding = payload as ExitPopupBinding
                val formValidator = FormValidator(fragment.requireActivity())
                val userInput = binding.etUserInput as EditText
                // When validation fails, everything below is skipped, including the dismissal, so
                // the popup stays open for the user to type.
                if (formValidator.validateRequired(userInput, "this field is required!")) {
                    val feedbackOptions = AppConstants.exitPopupOptions
                    // The message is the fixed prefix, a newline and space, the option label at
                    // position, a space and the trimmed input; input "  slow " contributes just
                    // "slow".
                    val feedbackReason = "Infinity Back Button\n " + feedbackOptions[position] + " " +
                            userInput.text.toString().trim()

                    val telephonyManager =
                        fragment.requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val carrierName = telephonyManager.networkOperatorName
                    // Operator name and country ISO are also stored in shared AppConstants fields;
                    // only networkOperatorName goes into the device string.
                    AppConstants.simOperatorName = telephonyManager.simOperatorName
                    AppConstants.networkCountryIso = telephonyManager.networkCountryIso

                    val network = CommonUtil.getNetworkType(fragment.requireActivity())
                    val finalDeviceInfo = "Model: " + Build.MODEL +
                            " Manufacturer: " + Build.MANUFACTURER +
                            " Brand: " + Build.BRAND +
                            " App Version: 5.3.4_ncert" +
                            " Android Version: " + Build.VERSION.RELEASE +
                            " CarrierName: " + carrierName +
                            " Mode: " + network

                    // The Builder takes the value first and the key second.
                    val params = CommonParams.Builder().run {
                        add("API_KEY_PLACEHOLDER", "apiKey")
                        add(fragment.userCacheManager.getToken(), "token")
                        add(feedbackReason, "message")
                        add(7, "rating")
                        add(finalDeviceInfo, "deviceInfo")
                        add(534, "appVersion")
                        CommonParams(this)
                    }

                    // firebaseAnalytics and exitDialog are force-unwrapped, so the fragment must
                    // have set both before this listener fires.
                    fragment.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", Bundle().apply {
                        putString("Option_Name", feedbackOptions[position])
                    })

                    // enqueue sends without blocking, so the toast, dismissal and finish below run
                    // before any reply; FeedbackCallback receives the outcome along with the
                    // params text.
                    RestClient.getApiService().sendFeedback(params.map)
                        .enqueue(FeedbackCallback(fragment.requireActivity(), "AddFeedback", params.toString()))

                    Toast.makeText(
                        fragment.requireActivity(),
                        R.string.feedback_success_message,
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.exitDialog!!.dismiss()
                    // The activity is finished regardless of whether the feedback request later
                    // succeeds.
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
