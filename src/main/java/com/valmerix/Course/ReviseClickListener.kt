/*
 * Routes one click to one of thirteen screen-specific handlers, chosen by the actionId fixed at
 * construction, with target cast to whatever type that branch expects. The cast happens only
 * inside the chosen branch, so pairing an actionId with a target of another type throws
 * ClassCastException at click time, not at construction. Branches forward the click to another
 * view, dismiss a dialog, start an activity, or build a CommonParams request and render its result
 * through a view model's LiveData. Any actionId outside 0..12 falls to the else branch, which
 * requires an Activity.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.MySavedListActivity
import com.valmerix.activity.ResponseObserver
import com.valmerix.activity.WebViewActivity
import com.valmerix.commondialog.CommonDialog
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.CourseDialogBinding
import com.valmerix.databinding.DaBottomSheetCouponUnlockedBinding
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.fragment.MyActivityListFragment
import com.valmerix.fragment.ReferralFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.valmerix.util.FlashCardRegistry
import com.valmerix.utilsk.showToast
import com.valmerix.viewmodels.ViewedContentObserver
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Click listener shared by several screens; actionId picks the handler and target is the object it works on.
 */
class ReviseClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            // Re-dispatches the click to the card view so that view's own listener does the work.
            0 -> (target as CourseDialogBinding).cardView.performClick()
            1 -> {
                (target as MySavedListActivity).apply {
                    firebaseAnalytics.logEvent(
                        "MySavedlist_revision_viewall_click",
                        null
                    )
                    // When offline, control passes to M.D with the activity and no intent is
                    // started.
                    if (!CommonUtil.isNetworkConnected(this))
                        com.valmerix.util.NetworkErrorHelper.showNoInternetToast(this)
                    else {
                        val intent: Intent =
                            Intent(this, CategoryCourseActivity::class.java).putExtras(Bundle().apply {
                                // Both extras fall back to the string "0" when the key was never
                                // stored, so CategoryCourseActivity receives "0" instead of a
                                // missing value.
                                this.putString(
                                    "catId",
                                    defaultPreferences.getString("catId", "0")
                                )
                                this.putString(
                                    "catName",
                                    defaultPreferences.getString("catName", "0")
                                )
                            })
                        this.startActivity(intent)
                    }
                }
            }
            2 -> {
                (target as WebViewActivity).finish()
            }
            3 -> {
                (target as CommonDialog).apply {
                    this.listener.onConfirm()
                    this.dialog.dismiss()
                }
            }
            4 -> {
                (target as MyActivityListFragment).apply {
                    val type = this.listType
                    val vm = this.viewModelLazy
                    // listType 0 loads the next page of viewed content; page is bumped before the
                    // request, so a click while on page 1 asks for page 2, and no connectivity
                    // check is made.
                    if (type == 0) {
                        this.page += 1
                        this.binding!!.progressBar.visibility = View.VISIBLE
                        val builder = CommonParams.Builder()
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(this.userCacheManager!!.getToken(), "token")
                        val params = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(this.page, builder, "page", builder)

                        // The observer wraps the view model instance so the response lands in its
                        // LiveData, and the fragment renders viewedContent through viewData.
                        val value = vm.value
                        RestClient.getApiService().getViewedContent(params.map)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ViewedContentObserver(value))
                        vm.value.viewedContent.observe(
                            this.viewLifecycleOwner,
                            this::viewData
                        )
                    }
                    // listType 1 pages rated content the same way, but page is incremented only
                    // after the connectivity check passes, so it does not advance when offline.
                    if (type == 1) {
                        if (!CommonUtil.isNetworkConnected(this.requireActivity()))
                            com.valmerix.util.NetworkErrorHelper.showNoInternetToast(requireActivity())
                        else {
                            this.page += 1
                            this.binding!!.progressBar.visibility = View.VISIBLE
                            val builder = CommonParams.Builder()
                            builder.add("YOUR_API_KEY", "apiKey")
                            builder.add(this.userCacheManager!!.getToken(), "token")
                            val params = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(this.page, builder, "page", builder)
                            this.userCacheManager!!.getToken()

                            val value = vm.value
                            RestClient.getApiService().getRatedContentRx(params.map)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ResponseObserver(value, 1))
                            // Rated results reach the fragment through ratedContent and are drawn
                            // by showRated.
                            vm.value.ratedContent.observe(
                                this.viewLifecycleOwner,
                                this::showRated
                            )
                        }
                    }
                }
            }

            5 -> {
                (target as ReferralFragment).apply {
                    var clipboard =
                        ContextCompat.getSystemService(
                            requireActivity(),
                            ClipboardManager::class.java
                        )
                    // The copied text is whatever the code TextView shows at click time; "label"
                    // is only the clip description.
                    var clip = ClipData.newPlainText("label", binding!!.codeLayout.tvCode.text.toString())
                    // The !! throws if ContextCompat could not resolve a ClipboardManager.
                    clipboard!!.setPrimaryClip(clip)
                    requireActivity().showToast("Referral Code Copied")
                }
            }

            6 -> {
                (target as DaBottomSheetCouponUnlockedBinding)
                    .tvAction
                    .performClick()
            }

            7 -> {
                // Delegates to the fragment's static onPrimaryClick, passing the clicked view
                // along.
                AnalysisFragNewKot.onPrimaryClick(target as AnalysisFragNewKot, v)
            }
            8 -> {
                (target as FlashCardActivityNew)
                    .apply {
                        // Rewinds the pager to the first card, then calls setBookmarkIcon after
                        // the page change.
                        firebaseAnalytics.logEvent("FlashCard_viewAgain_btn_click", null)
                        (binding as FlashCardBinding).viewPager.setCurrentItem(0)
                        setBookmarkIcon()
                    }
            }
            9 -> {
                (target as Dialog).dismiss()
            }

            10 -> {
                (target as NewCompProfileActivity).alertDialog?.dismiss()
            }

            11 -> {
                (target as SelectPlanFragment).apply {
                    // The loading dialog is shown before the coupon check is sent; this branch
                    // does not hide it.
                    LoadingDialogHelper.show(requireActivity())

                    val builder = CommonParams.Builder()
                    com.valmerix.retrofit2.TokenParamsHelper.addTokenParams(
                        userCacheManager, builder, "token", "apiKey",
                        "YOUR_API_KEY"
                    )
                    // getPaymentData may return null; the safe calls then put null bundleId and
                    // currencyType into the builder.
                    val data = viewModel.getPaymentData()
                    builder.add(data?.bundleId, "bundleId")
                    builder.add(defaultPreferences.getString("catId", ""), "catId")
                    // The request is sent with an empty couponCode, asking the server to price the
                    // bundle with no coupon.
                    builder.add("", "couponCode")
                    val data1 = viewModel.getPaymentData()
                    val params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "currencyType", data1?.currencyType, builder)
                    Log.e("eee","removeeeee  " +params.map.keys)
                    viewModel.checkCoupon(params.map)
                    // Local coupon state is cleared right after the request is issued, without
                    // waiting for its result, and persisted as an empty code with a "0" discount.
                    viewModel.couponCode.setValue("")
                    viewModel.couponDiscount = 0.0
                    defaultPreferences.edit().putString("valid_coupon_code", "").apply()
                    defaultPreferences.edit().putString("valid_coupon_code_discount", "0").apply()
                    // Plans are redrawn from viewModel.plans immediately after the reset.
                    showPlans(viewModel.plans)
                }
            }

            12 -> {
                val snackbar = target as Snackbar
                // Uses the app context from FlashCardRegistry instead of the snackbar's view to
                // open the saved list, then dismisses the snackbar.
                var intent = Intent(FlashCardRegistry.appContext, MySavedListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                FlashCardRegistry.appContext.startActivity(intent)
                snackbar.dismiss()

            }

            else -> {
                (target as Activity).run {
                    // The fallback opens the SDK's disclaimer URL string resource in whatever app
                    // handles ACTION_VIEW for it.
                    val uri = Uri.parse(getString(com.truecaller.android.sdk.R.string.sdk_disclaimer_url))
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
    }
}
