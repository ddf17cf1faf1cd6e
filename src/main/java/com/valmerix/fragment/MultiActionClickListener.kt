/*
 * One click listener serves four unrelated buttons, and caseIndex picks which one. The owner,
 * extra1 and extra2 values are untyped and each branch casts them to its own types, so a caller
 * must pass exactly those types or the cast throws ClassCastException. Case 0 opens a pricing
 * screen. Cases 1 and 2 check a text field before sending feedback or a contact request. Any other
 * index expands a course list to its full length.
 */
package com.valmerix.fragment

import com.valmerix.R
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.valmerix.adapter.VerticalCourseAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.InfinityBannerBinding
import com.valmerix.databinding.SuccessCoursesBinding
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.activity.SubscriptionPaymentActivity_Depricated
import com.valmerix.home.FeedbackCallback
import com.valmerix.home.HomeActivity
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * caseIndex 0, 1 and 2 pick their own branches, and every other value, negatives included, expands
 * the course list.
 */
class MultiActionClickListener(
    private val owner: Any?,
    private val extra1: Any?,
    private val extra2: Any?,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            // Pricing link on the learn tab
            0 -> {
                (owner as LearnFragment).apply {
                    // Two analytics events surround the launch, one before startActivity and one
                    // after it.
                    firebaseAnalytics.logEvent("LearnScr_otheropt_pricing_click", null)
                    CommonUtil.logInfinityScreenView(activity, "Learn Tab Acme Pricing")
                    val bundle = Bundle()
                    bundle.putString("catId", extra1 as String?)
                    bundle.putString("catName", extra2 as String?)
                    // courseId is fixed at "0" here, and the category id and name come from extra1
                    // and extra2.
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Acme Pricing Learn Tab")
                    val intent = Intent(activity, SubscriptionPaymentActivity_Depricated::class.java).putExtras(bundle)
                    startActivity(intent)
                    firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null)
                }
            }
            // Submit from the support feedback sheet
            1 -> {
                // Case 1 expects owner as SupportDialogBinding, extra1 as HomeActivity and extra2
                // as the BottomSheetDialog showing the form.
                val dialog = extra2 as BottomSheetDialog
                val feedback = owner as SupportDialogBinding
                val homeActivity = extra1 as HomeActivity
                // Blank or whitespace-only feedback only shows a toast, and no request is sent.
                if (feedback.etFeedback.text.toString().trim().isEmpty()) {
                    Toast.makeText(
                        homeActivity, homeActivity.getString(R.string.please_give_feedback),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else {
                    homeActivity.getSessionManager().firebaseAnalytics.logEvent("Support_Popup_Submit", null)
                    val telephonyManager = homeActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val carrierName = telephonyManager.networkOperatorName
                    // Besides building the message, this stores the SIM operator name and the
                    // network country in shared AppConstants fields.
                    AppConstants.simOperatorName = telephonyManager.simOperatorName
                    AppConstants.networkCountryIso = telephonyManager.networkCountryIso
                    val mode = CommonUtil.getNetworkType(homeActivity)
                    // deviceInfo joins the model, manufacturer, brand, app and OS versions,
                    // carrier and network mode into one labeled string.
                    val deviceInfo =
                        "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND + " App Version: 5.3.4_ncert Android Version: " + Build.VERSION.RELEASE + " CarrierName: " + carrierName + " Mode: " + mode
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add("SIDEBAR_SUPPORT", "screen_name")
                    val userData = homeActivity.getSessionManager().userData
                    // userData may be null, and then the token is added as null.
                    builder.add(userData?.token, "token")
                    builder.add(feedback.etFeedback.text.toString().trim(), "message")
                    // This sheet always sends a rating of 1.
                    builder.add(1, "rating")
                    builder.add(deviceInfo, "deviceInfo")
                    builder.add(534, "appVersion")
                    val params = CommonParams(builder)
                    val request = RestClient.getApiInterface().sendFeedback(params.getMap())
                    // This code does not close the dialog; it passes the dialog to
                    // FeedbackCallback along with the request.
                    request.enqueue(FeedbackCallback(homeActivity, dialog, "$params"))
                }
            }
            // Submit from the contact-us sheet
            2 -> {
                // Case 2 expects owner as InfinityBannerBinding, extra1 as a Ref.ObjectRef holding
                // the BottomSheetDialog and extra2 as PlansPurchaseFragment. The ref lets the
                // caller fill in the dialog after this listener is built.
                val edtProblem = (owner as InfinityBannerBinding).etProblem
                (extra1 as Ref.ObjectRef<*>).apply {
                    // The text is trimmed before the check, so input that is only spaces counts as
                    // empty.
                    if (!TextUtils.isEmpty(edtProblem.text.toString().trim())) {
                        // The sheet is dismissed only if it is still showing, and the request is
                        // sent either way once text is present.
                        if ((element as BottomSheetDialog).isShowing) {
                            (element as BottomSheetDialog).dismiss()
                            Log.e("ddddd", "2149dismissed")
                        }
                        (extra2 as PlansPurchaseFragment).sendContactRequest(edtProblem.text.toString().trim(), false)
                    } else {
                        // Empty input leaves the sheet open and shows a long toast.
                        Toast.makeText(
                            (extra2 as PlansPurchaseFragment).requireActivity(),
                            "Please explain your problem",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // Expand the course list to show every course
            else -> {
                (extra1 as Ref.ObjectRef<*>).apply {
                    (owner as SuccessCoursesBinding).apply {
                        // In the default case, owner is a SuccessCoursesBinding, extra1 a
                        // Ref.ObjectRef holding the VerticalCourseAdapter and extra2 the full
                        // course list. Here the collapsed view is swapped for the card.
                        collapsedLayout.visibility = View.GONE
                        coursesCard.visibility = View.VISIBLE
                        tvViewToggle.apply {
                            // visibleItemCount becomes the full list size, so a list of 12 courses
                            // shows all 12 rows after notifyDataSetChanged. The arrow turns
                            // upward, and element!! throws if the adapter was never set.
                            setText(R.string.view_less)
                            (element!! as VerticalCourseAdapter).visibleItemCount = (extra2 as ArrayList<*>).size
                            setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_keyboard_arrow_up,
                                0
                            )
                        }
                        (element as VerticalCourseAdapter).notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
