/*
 * A second dispatcher of the same shape: the constructor pairs an untyped target with an actionId,
 * and onClick casts target to the type its branch needs and acts on it. Branches range from
 * setting a shared Ref.IntRef, toggling filters and search UI and dismissing dialogs, to paging
 * user content through a view model coroutine and starting payments. A mismatched target throws
 * ClassCastException only when clicked, and every actionId outside 0..14 treats target as c.
 */
package com.valmerix.Course

import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.SubscriptionPaymentBaseClass
import com.valmerix.adapterk.OptionAdapter
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.databinding.PracticeDialogBinding
import com.valmerix.databinding.SubscriptionPaymentBinding
import com.valmerix.fragment.TestFragment
import com.valmerix.fragment.UserActivityFragment
import com.valmerix.payment.ui.PaymentOtherOptionActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil
import com.valmerix.util.FlashCardRegistry
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.custombrowser.Bank
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; actionId picks the handler and target is the object it works on.
 */
class ActionClickListener2(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            // Sets the shared IntRef to 1 so code holding the same Ref can see that the click
            // happened.
            0 -> (target as Ref.IntRef).element = 1

            1 -> ContentDisplayActivity.onViewClicked(target as ContentDisplayActivity, v)
            2 -> {
                // For HeaderSingleViewActivity - select free Filter
                (target as HeaderSingleViewActivity).let {
                    // Selects the Free tab and deselects All, flags the adapter, then
                    // notifyDataSetChanged rebinds every row so they pick up isFreeFilter.
                    it.binding.tvFree.isSelected = true
                    it.binding.tvAll.isSelected = false
                    it.contentAdapter!!.isFreeFilter = true
                    it.showLocked = true
                    it.contentAdapter!!.notifyDataSetChanged()
                    it.analytics!!.logEvent("LearnScr_header_free_fltr", null)
                }
            }

            3 -> {
                (target as SubscriptionPaymentBinding).run {
                    // Switches the payment screen into search mode: search field, course list and
                    // cancel control appear and the select-course label is hidden.
                    etSearch.visibility = View.VISIBLE
                    lvCourses.visibility = View.VISIBLE
                    cancelSearch.visibility = View.VISIBLE
                    tvSelectCourse.visibility = View.GONE
                }
            }
            4 -> {
                (target as SubscriptionPaymentBaseClass).paymentDialog.dismiss()
            }
            5 -> {
                (target as OptionAdapter.ViewHolder).binding.itemLayout.performClick()
            }
            6 -> {
                (target as UserActivityFragment).apply {
                    // page advances only after the connectivity check passes, so it stays put
                    // while offline.
                    if (!CommonUtil.isNetworkConnected(requireActivity()))
                        com.valmerix.util.NetworkErrorHelper.showNoInternetToast(requireActivity())
                    else {
                        page += 1
                        binding!!.progressBar.visibility = View.VISIBLE
                        val builder = CommonParams.Builder()
                        builder.add("YOUR_API_KEY", "apiKey")
                        builder.add(userCacheManager!!.getToken(), "token")
                        builder.add(userId, "userid")
                        builder.add(page, "page")
                        builder.add(1, "type")
                        val params = CommonParams(builder)
                        // map and activity are captured before launch, so the coroutine works from
                        // values taken at click time; loadUserContent runs in viewModelScope,
                        // which is cancelled when the view model is cleared.
                        val vmRt = viewModelLazy.value
                        val map = params.map
                        val activity = requireActivity()
                        vmRt.viewModelScope.launch {
                            vmRt.loadUserContent(map, activity)
                        }
                        // Results come back through userContent and are drawn by showRated.
                        if (!viewModelLazy.value.userContent.hasObservers()) viewModelLazy.value.userContent.observe(
                            viewLifecycleOwner,
                            this::showRated
                        )
                    }
                }
            }
            7 -> {
                (target as TestFragment).apply {
                    // Acts as a toggle: the first click selects Attempted and filters the adapter
                    // with the key "1"; the next clears both tabs, restores the full testList and
                    // forces the list visible with the empty state hidden.
                    if (!binding.tvAttempted.isSelected) {
                        binding.tvAttempted.isSelected = true
                        binding.tvUnattempted.isSelected = false
                        firebaseAnalytics.logEvent("SubCourse_test_fltr_atmpt_click", null)
                        testAdapter.filter.filter("1")
                    } else {
                        binding.tvAttempted.isSelected = false
                        binding.tvUnattempted.isSelected = false
                        testAdapter.setList(testList)
                        binding.rvTests.visibility = View.VISIBLE
                        binding.noDataLayout.container.visibility = View.GONE
                    }
                }
            }
            8 -> {
                (target as AlertDialog).dismiss()
            }
            9 -> {
                (target as Dialog).dismiss()
            }
            10 -> {
                (target as PaymentOtherOptionActivity).run {
                    // disableButtonClick receives the clicked view, so v must be non-null here or
                    // !! throws.
                    disableButtonClick(v!!)
                    subscriptionViewModel.userId = userCacheManager!!.getUserId()
                    paymentMethod = "Netbanking"
                    firebaseAnalytics!!.logEvent("Sub_intnational_pay_NetBanking_click", null)
                    // When details are required, checkout starts only if checkUserDetails returns
                    // true; otherwise startPayment runs directly.
                    if(isDetailsRequired){
                        if(CommonUtil.checkUserDetails(defaultPreferences, userCacheManager, this))
                            startCheckout(1)
                    }
                    else
                        startPayment(1)
                }
            }
            11 -> AnalysisFragNewKot.onSecondaryClick(target as AnalysisFragNewKot, v)
            12 -> {
                (target as FlashCardActivityNew)
                    .apply {
                        // Closes the completion dialog before rewinding to the first card and
                        // logging the restart.
                        completionDialog.dismiss()
                        (binding as FlashCardBinding).viewPager.setCurrentItem(0)
                        setBookmarkIcon()
                        firebaseAnalytics.logEvent("FlashCard_restart_btn_click", null)
                    }
            }
            13 -> {
                val binding = target as PracticeDialogBinding
                try {
                    // Exactly "Skip" logs the skip event and any other label logs continue; an
                    // exception is printed and does not stop the dismiss below.
                    if (binding.tvSkip.getText().toString().equals("Skip")) {
                        FirebaseAnalytics.getInstance(FlashCardRegistry.appContext).logEvent("VidScr_practice_skip_click", null)
                    } else {
                        FirebaseAnalytics.getInstance(FlashCardRegistry.appContext).logEvent("VidScr_practice_continue_click", null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Dismisses the dialog held in FlashCardRegistry, not one reached through binding;
                // nothing happens if it is null.
                FlashCardRegistry.practiceDialog?.dismiss()
            }
            14 -> {
                (target as com.google.android.material.textfield.TextInputLayout).run {
                    editText?.run {
                        // Saves the cursor position so it can be put back after the transformation
                        // method changes.
                        val pos = this.selectionEnd
                        // A password transformation is removed, and any other method, including
                        // none, is replaced by the password one.
                        if (editText?.transformationMethod is PasswordTransformationMethod) {
                            editText?.setTransformationMethod(null)
                        } else {
                            editText?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                        }

                        // Restore pos
                        if (pos >= 0) {
                            editText?.setSelection(pos)
                        }
                        refreshEndIconDrawableState()
                    }
                }
            }
            else -> {
                (target as com.payu.commonui.view.customViews.c).run {
                    // dismissAllowingStateLoss avoids an exception if the host has already saved
                    // its state.
                    roundedCornerBottomSheet
                        .dismissAllowingStateLoss()
                    i?.run { Bank.Y(b as Bank, "PayU - Skipped") }
                    // The radio group is emptied after the sheet is dismissed.
                    radioGroup.removeAllViews()
                }
            }
        }
    }
}
