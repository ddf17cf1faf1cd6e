/*
 * Dispatches a click to one of five actions chosen by kind, casting owner, host and extra to the
 * types that action needs. Kind 0 passes an answered question and an index from a course item view
 * holder to a callback. Kind 1 reopens report details in the document viewer, kind 2 submits
 * improvement feedback from the learn screen, kind 3 handles the full-screen home banner, and any
 * other kind claims a special offer from a bottom sheet. Each kind dismisses its own dialog, so
 * the argument order at construction must match the kind.
 */
package com.valmerix.adapterk

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.util.NetworkErrorHelper
import com.valmerix.callback.ItemClickCallback
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.DialogHowToImproveBinding
import com.valmerix.databinding.DialogInfinityBannerBinding
import com.valmerix.databinding.DialogReportProblemBinding
import com.valmerix.datamodels.AnsweredQuestion
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.home.HomeActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class ActionClickListener(
    val owner: Any,
    val host: Any,
    val extra: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (owner as (AnsweredQuestion, Int) -> Unit)
                    .invoke(host as AnsweredQuestion, (extra as CourseItemAdapter.ViewHolder).d())
            }
            1 -> {
                val bottomSheetDialog = owner as BottomSheetDialog
                val docViewerActivity = host as DocViewerActivity
                val binding = extra as DialogReportProblemBinding
                bottomSheetDialog.dismiss()
                // The sheet is dismissed first, then the details sheet opens with false and the
                // untrimmed problem text.
                docViewerActivity.showReportDetailsBottomSheet(false, binding.etProblemDetails.text.toString())
            }
            2 -> {
                val howToImproveBinding = owner as DialogHowToImproveBinding
                val learnFragment = host as LearnFragmentNew
                val alertDialog = extra as AlertDialog
                val feedbackInput = howToImproveBinding.etFeedback as EditText
                val feedbackText = feedbackInput.text
                // Input of only whitespace counts as empty; otherwise the thank-you toast appears
                // even offline, though the request is then never sent.
                if (!TextUtils.isEmpty(feedbackText.trim())) {
                    Toast.makeText(
                        learnFragment.activityContext,
                        "Thank you for sharing your feedback",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (CommonUtil.isNetworkConnected(learnFragment.requireActivity())) {
                        val params = CommonParams.Builder().run {
                            add("API_KEY_PLACEHOLDER", "apiKey")
                            // userCacheManager is force-unwrapped, so the view model must hold one
                            // whenever the device is online.
                            val userCacheManager = learnFragment.getHomeViewModel().userCacheManager!!
                            add(userCacheManager.getToken(), "token")
                            // The message embeds the raw input, not the trimmed text checked
                            // above.
                            add("Problem Reported: ${feedbackInput.text}", "message")
                            add(0, "rating")
                            CommonParams(this)
                        }
                        learnFragment.getHomeViewModel().sendFeedback(params.map)
                    }
                    // Dismissing a dialog whose activity is finishing or destroyed can throw,
                    // hence the guard; in that case the dialog is simply left.
                    if (!learnFragment.requireActivity().isDestroyed && !learnFragment.requireActivity().isFinishing) {
                        alertDialog.dismiss()
                    }
                } else {
                    // The dialog is not dismissed here, so the user can type and submit again.
                    Toast.makeText(
                        learnFragment.activityContext,
                        "Please tell us how we can improve?",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                val homeActivity = owner as HomeActivity
                val bannerBinding = host as DialogInfinityBannerBinding
                val dialogFragment = extra as androidx.appcompat.app.AlertDialog
                // The banner text is trimmed before being passed with the fixed source label.
                homeActivity.handleBannerClick("Home Screen Fullscreen banner", bannerBinding.tvBannerText.text.toString().trim())
                homeActivity.getHomeViewModel().firebaseAnalytics.logEvent("half_screen_pop_banner2_ad_click", null)
                dialogFragment.dismiss()
            }
            else -> {
                // For the default kind, owner is the activity, host the item callback and extra
                // the offer sheet.
                val activity = owner as Activity
                val itemClickCallback = host as ItemClickCallback
                val bst = extra as BottomSheetDialog
                // When offline, M.D is called with the activity and nothing else runs: no
                // callback, logging or dismissal.
                if (!CommonUtil.isNetworkConnected(activity)) {
                    NetworkErrorHelper.showNoInternetToast(activity)
                    return
                }
                // The callback always receives position 0 and the clicked view.
                itemClickCallback.onItemClick(0, view)
                CommonUtil.logInfinityScreenView(activity, "Learn Tab Banner Ad")
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "Popup_halfScr_offer_claim_click",
                    Bundle().apply {
                        putString("Type", "special offers")
                    }
                )
                // The sheet closes only after the callback and both analytics events have run.
                bst.dismiss()
            }
        }
    }
}
