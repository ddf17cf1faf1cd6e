/*
 * Retrofit callbacks for saving a deck to the saved list and removing it, each reporting back to
 * the flash-card activity. A request counts as done only when a body arrives with status 1. Only
 * then is the activity's isSaved flag changed, followed by setBookmarkIcon so the icon matches the
 * new flag. Failures and other statuses leave the flag alone and show a toast.
 */
package com.valmerix.ui

import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.valmerix.Course.ReviseClickListener
import com.valmerix.R
import com.valmerix.datamodels.FeedbackResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The answer to saving a deck for revision: the bookmark shows it, and a bar offers the saved list. */
class AddSavedCallback(
    private val activity: FlashCardActivityNew,
    private val view: View,
    private val params: String
) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        val body = response.body()
        // A missing body and a status other than 1 both end here. The server's message is shown
        // when there is a body, and the generic text when there is none.
        if (body == null || body.status != 1) {
            Toast.makeText(activity, body?.message ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            return
        }
        activity.isSaved = true
        activity.setBookmarkIcon()
        val bar = Snackbar.make(view, body.message, Snackbar.LENGTH_LONG)
        bar.setAction(R.string.view_all, ReviseClickListener(bar, 12))
        bar.show()
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}

/** The answer to taking a deck out of the saved list: the bookmark shows it. */
class RemoveSavedCallback(private val activity: FlashCardActivityNew, private val params: String) : Callback<FeedbackResponse> {
    override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
        val body = response.body()
        if (body != null && body.status == 1) {
            activity.isSaved = false
            activity.setBookmarkIcon()
        }
        // Shown on every response, success included, so on success the server's message confirms
        // the removal.
        Toast.makeText(activity, body?.message ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
