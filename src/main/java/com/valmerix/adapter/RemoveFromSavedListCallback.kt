/*
 * Retrofit callback for a remove-from-saved-list request. A missing body is reported through
 * sendErrorFeedback with the HTTP code and shown as a generic error toast. Otherwise, a status of
 * 1 removes the item from the listener's list and animates it away, and the server's message is
 * toasted whenever there is a body.
 */
package com.valmerix.adapter

import android.app.Activity
import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.util.CommonUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The answer to removing a saved item: once removed, the item leaves the list on screen (where there is one). */
open class RemoveFromSavedListCallback(
    private val listener: RemoveFromSavedListClickListener?,
    private val activity: Activity,
    private val params: String
) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        val body = response.body()
        if (body == null) {
            CommonUtil.sendErrorFeedback(activity, response.code().toString(), "", "removeFromSavedList", params)
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        val options = listener?.adapter
        // The item is looked up by equality when the reply arrives, not by a stored position, so
        // rows that moved in the meantime are not mistaken for it. A result of -1 means it is
        // already gone or there is no listener.
        val position = options?.items?.indexOf(options.content) ?: -1
        if (body.status == 1 && options != null && position >= 0) {
            options.items.removeAt(position)
            options.adapter.notifyItemRemoved(position)
        }
        Toast.makeText(activity, body.message, Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
