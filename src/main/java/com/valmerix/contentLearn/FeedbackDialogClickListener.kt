/*
 * Handles the send tap in the problem-report bottom sheet. It reads the typed message and, for
 * logged-out users, routes it through the activity's rating call. For logged-in users it posts the
 * message to sendFeedback with a zero rating, and DocViewerActivity.FeedbackCallback handles the
 * response.
 */
package com.valmerix.contentLearn

import android.view.View
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.databinding.DialogYouFoundProblemBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Call

class FeedbackDialogClickListener(
    private val dialogBinding: DialogYouFoundProblemBinding,
    private val loggedIn: Boolean,
    private val bottomSheetDialog: BottomSheetDialog,
    private val activity: DocViewerActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val feedbackText = dialogBinding.messageEditText.text.toString().trim()
        // A blank message returns here without dismissing the sheet or sending anything.
        if (feedbackText.trim { it <= ' ' }.isEmpty())
            return
        // The logged-out path dismisses the sheet here, while the logged-in path leaves it open
        // and passes it, the text and the params string to the callback.
        if (!loggedIn){
            bottomSheetDialog.dismiss()
            activity.apiCallForRating(dialogBinding.messageEditText, "Problem Reported: $feedbackText", true)
        } else {
            val builder = CommonParams.Builder()
            builder.a("YOUR_API_KEY", "apiKey")
            builder.a(activity.mContVModel.userCacheManager?.getToken(), "token")
            builder.a("Problem Reported: $feedbackText", "message")
            builder.a(0, "rating")
            val params: CommonParams = CommonParams(builder)

            val call: Call<FeedbackResponse> =
                RestClient.get().sendFeedback(params.a())
            val paramsCommon = params.toString()
            call.enqueue(DocViewerActivity.FeedbackCallback(activity, bottomSheetDialog, feedbackText, paramsCommon))
        }
    }


}
