/*
 * Handles the attempt-again choice from a bottom sheet on a test result screen. Subscribed users
 * trigger a one-time-attempt check for the test, and OneTimeAttemptCallback handles the reply.
 * Everyone else is sent to the payment screen with the test's course and category context.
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

class AttemptAgainClickListener3(
    val bottomSheet: BottomSheetDialog,
    val test: Test,
    val fragment: TestResultFragment,
    val catId: String,
    val catName: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The sheet is closed first on every path, including the one where nothing else happens.
        bottomSheet!!.dismiss()
        if (fragment!!.isSubscribed) {
            val quizId = test.id
            val guid = test.guid
            val courseId = test.courseId
            val subCourseId = test.subCourseId

            val builder = CommonParams.Builder()
            com.valmerix.util.TextAndParamsHelper.addTokenParams(fragment.userCacheManager, builder, "token", "apiKey", "YOUR_API_KEY")
            // The params hold token, apiKey and quizId, and their string form is also handed to
            // the callback along with the test's ids.
            val commonParams = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "quizId", quizId, builder)

            val call = RestClient.getApiInterface().checkForOneTimeAttempt(commonParams.map)
            call!!.enqueue(
                OneTimeAttemptCallback(
                    quizId,
                    courseId,
                    fragment,
                    guid,
                    subCourseId,
                    fragment.activity,
                    commonParams.toString()
                )
            )
        } else if (fragment.activity != null) {
            // A non-subscriber with no attached activity gets nothing beyond the dismissed sheet.
            CommonUtil.logInfinityScreenView(
                fragment.activity,
                "Attempted Tests attempt again"
            )

            val bundle = Bundle()
            bundle.putString("courseId", test.courseId)
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            bundle.putString("source", "Attempted Tests")
            // The test id is sent with a prefix, so test id 482 gives "qid=482".
            bundle.putString("id", "qid=" + test.id)
            bundle.putInt("bundleId", test.bundleId)
            bundle.putString("loader", "Attempt Again \nFeature of ExampleApp Infinity Package")
            bundle.putBoolean("loader_icon_Invisible", true)

            val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            // This is started from the host activity, so the result with request code 200 reaches
            // the activity's onActivityResult rather than this listener.
            fragment.requireActivity()
                .startActivityForResult(intent, 200)
        }
    }
}
