/*
 * Handles the server's answer to a save-to-list request made from DocViewerActivity. Only a body
 * with status 1 counts as saved. Anything else, including a failed call, sets the view model back
 * to unsaved and redraws the three save views with the same resources as the activity's unsaved
 * state.
 */
package com.valmerix.contentLearn

import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The answer to saving a content: a refusal puts the screen back to unsaved. */
class SaveToListCallback(
    private val activity: DocViewerActivity,
    private val view: View,
    private val params: String
) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        val body = response.body()
        if (body != null && body.status == 1) {
            Toast.makeText(activity, body.message, Toast.LENGTH_SHORT).show()
            return
        }
        // An error report is sent only for an answer that came back; it uses the body's message
        // when present, otherwise an empty string.
        CommonUtil.sendErrorFeedback(activity, response.code().toString(), body?.message ?: "", "addToSavedList", params)
        activity.mContVModel.isSaved = false
        activity.binding?.saveText!!.setText(R.string.save_to_my_list)
        activity.binding?.saveIcon!!.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
        activity.bottomBarBinding?.bottomSaveIcon!!.setImageResource(R.drawable.ic_save_grey)
        Toast.makeText(view.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    /**
     * A network failure reverts the screen the same way but sends no error report.
     */
    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        activity.mContVModel.isSaved = false
        activity.binding?.saveText!!.setText(R.string.save_to_my_list)
        activity.binding?.saveIcon!!.setImageResource(R.drawable.ic_save_to_m_list_light_mode)
        activity.bottomBarBinding?.bottomSaveIcon!!.setImageResource(R.drawable.ic_save_grey)
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
