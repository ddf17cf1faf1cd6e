/*
 * Routes one click to one of several screen-specific behaviours, chosen by the integer action
 * given at construction, after casting target to the type that action expects. Most branches act
 * directly on the target: finishing, dismissing a dialog, opening a popup, forwarding a click or
 * starting payment. Actions 4 and 8 also build a parameter map through CommonParams.Builder and
 * start network work. Every branch casts target unchecked, so pairing an action with a target of
 * the wrong runtime type fails with a ClassCastException only when the view is clicked.
 */
package com.valmerix.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.databinding.MyPurchasesBinding
import com.valmerix.fragment.AttemptedTestsFragment
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AddSavedCallback
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.RemoveSavedCallback
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.util.CommonUtil
import com.valmerix.util.FlashCardRegistry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [action] selects the handler that runs for [target]. */
class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any action value outside 0 to 9, including negative values, falls into the else branch.
        when (action) {
            0 -> (target as CategoryCourseActivity).finish()
            1 -> ErrorActivity.handleClick(target as ErrorActivity, v)
            2 -> {
                val activity = target as HeaderSingleViewActivity
                activity.showPopupWindow(activity.binding.tvChapterMenu)
            }
            3 -> {
                // Target is a reference holder whose element is read only at click time, so the
                // dialog can be assigned to it after this listener is created.
                val bottomSheetDialog = target as Ref.ObjectRef<*>
                (bottomSheetDialog.element as BottomSheetDialog).dismiss()
            }
            4 -> {
                val fragment = target as AttemptedTestsFragment
                // An offline click only shows a toast and leaves the page counter unchanged, so
                // the next tap requests the same page again.
                if (!CommonUtil.isNetworkConnected(fragment.requireActivity())) {
                    com.valmerix.util.NetworkErrorHelper.showNoInternetToast(fragment.requireActivity())
                } else {
                    // The page is advanced before the request is built, so each tap asks for the
                    // following page; for example, with page at 1, the tap sends 2 as the page
                    // parameter.
                    fragment.page++
                    (fragment.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                    val obj = CommonParams.Builder()
                    obj.add("YOUR_API_KEY", "apiKey")
                    obj.add(fragment.userCacheManager!!.userId, "UserId")
                    obj.add(fragment.page, "page")
                    obj.add(fragment.userCacheManager!!.token, "token")
                    val commonParams = CommonParams(obj)

                    val viewModel = fragment.viewModel
                    val map = commonParams.map
                    // fetchMyActivity runs in the view model's scope, so the work outlives the
                    // fragment's view, and its result reaches the fragment only through
                    // myActivityData.
                    viewModel.viewModelScope.launch {
                        viewModel.fetchMyActivity(map)
                    }
                    // The observer is attached only when myActivityData has none, so repeated taps
                    // do not register extra observers that would call onMyActivityLoaded several
                    // times for one response.
                    if (!fragment.viewModel.myActivityData.hasObservers()) fragment.viewModel.myActivityData.observe(fragment.viewLifecycleOwner) { response ->
                        fragment.onMyActivityLoaded(response)
                    }
                }
            }
            5 -> {
                (target as AlertDialog).dismiss()
            }
            6 -> {
                val fragment = target as PlansPurchaseFragment
                CommonUtil.logInfinityScreenView(fragment.requireActivity(),"Learn Tab Renew Reminder")
                val bundle = Bundle()
                bundle.putString("catId", fragment.viewModel.catId)
                bundle.putString("catName", fragment.viewModel.catName)
                bundle.putString("courseId", "0")
                bundle.putString("source","Learn Tab Renew Reminder")
                bundle.putString("ad_text","Your Plan expires in ")

                val intent3 = Intent(fragment.requireActivity(), PaymentBaseActivity::class.java)
                intent3.putExtras(bundle)
                // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when REORDER_TASKS is granted; with
                // it, an existing PaymentBaseActivity in the task is brought forward instead of a
                // new instance being stacked.
                if(ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED){
                    intent3.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                fragment.startActivity(intent3)
            }
            7 -> {
                AnalysisFragNewKot.handleClick(target as AnalysisFragNewKot, v)
            }
            8 -> {
                val activity = target as FlashCardActivityNew
                activity.firebaseAnalytics.logEvent("FlashCard_save_to_reviselater",null)
                activity.optionsDialog.dismiss()
                // isSaved chooses the direction: a saved card is removed from the saved list and
                // an unsaved one is added, and both calls send the same token, ContentId and Type
                // 1 parameters.
                if(activity.isSaved) {
                    val obj = CommonParams.Builder()
                    obj.add(activity.userCacheManager.token, "token")
                    obj.add("YOUR_API_KEY", "apiKey")
                    obj.add(activity.contentId, "ContentId")
                    obj.add(1, "Type")
                    val commonParams = CommonParams(obj)
                    // enqueue runs the call asynchronously, so the outcome is handled in
                    // RemoveSavedCallback rather than here.
                    RestClient.getApi().removeFromSavedList(commonParams.map).enqueue(
                        RemoveSavedCallback(
                        activity,
                        commonParams.toString()
                    ))
                }
                else{
                    // The activity is published to FlashCardRegistry before the contentId check,
                    // so it is set even when no add request is made.
                    FlashCardRegistry.currentActivity = activity
                    val binding = activity.binding as FlashCardBinding
                    val viewPager = binding.vPagerFlashCard
                    // A null or empty contentId skips the add request entirely; the options dialog
                    // is already dismissed, so the tap ends with nothing saved.
                    if(!TextUtils.isEmpty(activity.contentId)) {
                        val obj = CommonParams.Builder()
                        obj.add(activity.userCacheManager.token, "token")
                        obj.add("YOUR_API_KEY", "apiKey")
                        obj.add(activity.contentId, "ContentId")
                        obj.add(1, "Type")
                        val commonParams = CommonParams(obj)
                        RestClient.getApi().addToSavedList(commonParams.map).enqueue(
                            AddSavedCallback(
                            activity,
                            viewPager,
                            commonParams.toString()
                        ))
                    }
                }
            }
            9 -> {
                val binding = ((target as MyPurchasesActivityK).binding as MyPurchasesBinding)
                val button = binding.btnAction
                // callOnClick runs btnAction's own listener, so this click behaves like a tap on
                // that button without repeating its logic.
                button.callOnClick()
            }
            else -> {
                val cancellationSheet: com.payu.commonui.view.customViews.c = target as com.payu.commonui.view.customViews.c
                cancellationSheet.d_3.dismissAllowingStateLoss()
                // When k is true, h is refreshed from the current text of f; otherwise the
                // existing h is passed on, and a null h becomes an empty string. The call that
                // uses it is skipped when i is null.
                if (cancellationSheet.k) {
                    cancellationSheet.h = cancellationSheet.f.text.toString()
                }
                cancellationSheet.i?.let { Bank.Y(it.b as Bank, cancellationSheet.h ?: "") }
                cancellationSheet.e.removeAllViews()
            }
        }
    }
}
