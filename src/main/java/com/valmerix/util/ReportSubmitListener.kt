/*
 * Handles the confirm button of a single-choice report dialog. It reads which report reason is
 * checked and, if one is, sends a report for the forum post through RestClient, handing the
 * activity and the parameter string to a ForumReportCallback.
 */
package com.valmerix.util

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.valmerix.constant.AppConstants
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient

class ReportSubmitListener(
    private val userCacheManager: UserCacheManager,
    private val forumId: String,
    private val activity: Activity
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // The cast requires the androidx AlertDialog. A position of -1 means nothing is checked,
        // and then no request is sent.
        val selectedPosition =
            (dialogInterface as AlertDialog).listView.checkedItemPosition
        if (selectedPosition >= 0) {
            val commonParams = CommonParams.Builder()
            com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(
                userCacheManager, commonParams, "token", "apiKey", "YOUR_API_KEY"
            )
            commonParams.add(forumId, "ForumId")
            // The list's item order must match AppConstants.forumReportTypes, because the checked
            // position indexes that array directly.
            commonParams.add(AppConstants.forumReportTypes[selectedPosition], "ForumReportType")
            val params = CommonParams(commonParams)
            RestClient.getApiService().reportForumPost(params.map).enqueue(
                ForumReportCallback(activity, params.toString())
            )
        }
    }
}
