/*
 * Handles a tap on the "attempt again" option in an attempted test's bottom sheet. The sheet is
 * closed first. If the fragment's oneTimeAttemptEnabled flag is set, the server is asked whether a
 * one-time attempt is allowed and AttemptAgainCallback handles the reply. Otherwise
 * PaymentBaseActivity opens with the test and category in its extras.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.datamodels.Test
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class AttemptAgainClickListener2(
    private val bottomSheet: BottomSheetDialog,
    private val reportViewModel: Test,
    private val fragment: AttemptedTestsFragment,
    private val categoryId: String?,
    private val categoryName: String?

) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheet.dismiss()
        if (fragment.oneTimeAttemptEnabled) {
            val compId = reportViewModel.id
            val subCompId = reportViewModel.courseId
            val guid = reportViewModel.guid
            val cc = reportViewModel.subCourseId

            // The request carries the API key, the user's token and the test id as quizId.
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(fragment.userToken, "token")
            builder.add(compId, "quizId")
            val params2 = CommonParams(builder)

            // The call is asynchronous, so AttemptAgainCallback gets the ids read above and the
            // string form of the params.
            RestClient.getApiInterface().checkForOneTimeAttempt(params2.getMap())
                .enqueue(AttemptAgainCallback(compId, subCompId, fragment, guid, cc, fragment.activity, "$params2"))
        } else {
            // With no attached activity, the tap only dismisses the sheet.
            if (fragment.activity != null) {
                CommonUtil.logInfinityScreenView(fragment.activity!!, "Attempted Tests attempt again")
                val bundle =  Bundle().apply {
                    putString("courseId", reportViewModel.courseId)
                    putString("catId", categoryId)
                    putString("catName", categoryName)
                    putString("source", "Attempted Tests")
                    // "id" is the test id with a "qid=" prefix, so id 42 becomes "qid=42".
                    putString("id", "qid=" + reportViewModel.id)
                    putInt("bundleId", reportViewModel.bundleId)

                    putString("loader", "Attempt Again \nFeature of Acme Infinity Package")
                    putBoolean("loader_icon_Invisible", true)
                }
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java).putExtras(bundle)
                // Started from the host activity, so the result for request code 200 goes to the
                // activity rather than this fragment.
                fragment.requireActivity().startActivityForResult(intent, 200)
            }
        }
    }
}
