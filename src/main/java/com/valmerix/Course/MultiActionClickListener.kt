/*
 * Handles clicks from three different bottom-sheet dialogs in one listener, choosing a branch by
 * an integer action code and casting the untyped holder and payload to whatever that branch
 * expects. Action 0 sends a chosen study-planner end date through the course view model. Action 1
 * checks the feedback text, gathers device details and posts it with Retrofit. Any other code
 * opens the test result screen for a quiz. Each request is built with CommonParams.Builder, whose
 * add takes the value first and the key second, and the resulting map goes to the view model or
 * the API.
 */
package com.valmerix.Course

import com.valmerix.R
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.activity.TestResultActivity
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.SupportDialogBinding
import com.valmerix.datamodels.Test
import com.valmerix.fragment.FeedbackCallback
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.TestResultFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * The holder and payload must match the types the chosen branch casts them to, or onClick throws
 * ClassCastException.
 */
class MultiActionClickListener : View.OnClickListener {

    val clickAction: Int
    val holder: Any
    val payload: Any
    val bottomSheetDialog: BottomSheetDialog

    constructor(
        holder: Any, payload: Any, bottomSheetDialog: BottomSheetDialog, clickAction: Int
    ) {
        this.holder = holder
        this.payload = payload
        this.bottomSheetDialog = bottomSheetDialog
        this.clickAction = clickAction
    }

    /**
     * Fixes the action at 2, which falls into the else branch that opens test results.
     */
    constructor(
        bottomSheetDialog: BottomSheetDialog, holder: TestResultFragment, payload: Test
    ) {
        this.holder = holder
        this.payload = payload
        this.bottomSheetDialog = bottomSheetDialog
        this.clickAction = 2
    }

    override fun onClick(view: View?) {
        // clickAction tells which dialog this listener serves
        when (clickAction) {
            // Expects a CourseActivity holder and a Ref.ObjectRef payload. The payload's element
            // is read at click time, so the latest date picked in the dialog is used.
            0 -> {
                val activity = holder as CourseActivity
                val date = payload as Ref.ObjectRef<*>
                activity.courseViewModel.firebaseAnalytics.logEvent("CourseScr_studyPlannerSet", null)
                // With no date selected, the dialog stays open and only a toast is shown.
                if (date.element != "") {
                    val endDate = date.element as String
                    val builder = CommonParams.Builder()
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(activity.courseViewModel.courseId, "courseId")
                    builder.add(endDate, "endDate")
                    // Only the end date is chosen here, so the start date goes out blank.
                    builder.add("", "startDate")
                    builder.add(activity.userCacheManager!!.token, "token")
                    val params = CommonParams(builder)
                    activity.courseViewModel.setPlannerEndDate(params.map, activity.activityContext)
                    bottomSheetDialog.dismiss()
                } else Toast.makeText(activity.activityContext, "Please select a date", Toast.LENGTH_SHORT)
                    .show()
            }

            1 -> {
                val binding = holder as SupportDialogBinding
                val lfn = payload as LearnFragmentNew
                val feedbackInput = binding.etFeedback as EditText
                // The isAdded check guards the requireActivity calls below, which throw if the
                // fragment is detached. In that case the same toast is shown.
                if (feedbackInput.text.toString().trim().length == 0 || !lfn.isAdded) {
                    Toast.makeText(
                        feedbackInput.context,
                        feedbackInput.context.getString(R.string.please_give_feedback),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                lfn.learnViewModel.firebaseAnalytics.logEvent("Support_Popup_Submit", null)
                var carrierName = ""
                // If the service lookup yields null, the carrier name stays empty in the device
                // info.
                val telephonyManager =
                    lfn.requireActivity()
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    carrierName = telephonyManager.networkOperatorName
                    // Besides feeding the report, these writes update shared values held in
                    // AppConstants.
                    AppConstants.simOperatorName = telephonyManager.simOperatorName
                    AppConstants.networkCountryIso = telephonyManager.networkCountryIso
                }
                val mobileOS = CommonUtil.getMode(lfn.requireActivity())
                val deviceInfo =
                    "Model: ${Build.MODEL} Manufacturer: ${Build.MANUFACTURER} Brand: ${Build.BRAND} App Version: 5.3.4_ncert Android Version: ${Build.VERSION.RELEASE} CarrierName: $carrierName Mode: $mobileOS"
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add("SIDEBAR_SUPPORT", "screen_name")
                builder.add(lfn.learnViewModel.userData?.token, "token")
                builder.add(feedbackInput.text.toString().trim(), "message")
                builder.add(1, "rating")
                builder.add(deviceInfo, "deviceInfo")
                builder.add(534, "appVersion")
                val params = CommonParams(builder)
                // The request runs asynchronously. This branch never dismisses the dialog itself
                // but passes it, the fragment and the parameter text to FeedbackCallback.
                val call = RestClient.getApiInterface().sendFeedback(params.map)
                call.enqueue(
                    FeedbackCallback(
                        bottomSheetDialog, lfn, lfn.requireActivity(), params.toString()
                    )
                )
            }

            else -> {
                var extras: Bundle
                val fragment = holder as TestResultFragment
                val test = payload as Test
                // Dismissed before the checks, so the sheet closes even when the toast below
                // reports a missing quiz.
                bottomSheetDialog.dismiss()
                // A detached fragment has no activity, so the click then does nothing beyond
                // closing the dialog.
                if (fragment.activity != null) {
                    // Both quiz id and name are required. For example, a Test with a quizId but an
                    // empty quizName stops here.
                    if (TextUtils.isEmpty(test.quizId) || TextUtils.isEmpty(test.quizName)) {
                        Toast.makeText(
                            fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    extras = Bundle()
                    // A null or empty courseId is sent as "-1", so this extra is never empty.
                    extras.putString(
                        "courseId",
                        if (TextUtils.isEmpty(test.courseId)) "-1" else test.courseId
                    )
                    extras.putString("subCourseId", test.subCourseId)
                    extras.putString("quizId", test.quizId)
                    extras.putString("quizName", test.quizName)
                    extras.putString("quizGuid", test.quizGuid)
                    val intent = Intent(fragment.activity, TestResultActivity::class.java)
                    intent.putExtras(extras)
                    fragment.requireActivity().startActivity(intent)
                }
            }
        }
    }
}
