/*
 * Dispatches a click to one of many unrelated behaviours, picked by an integer action id fixed at
 * construction. The single untyped target object is cast to whatever type that branch expects, so
 * an id paired with the wrong object throws ClassCastException at click time, not at construction.
 * Branches follow a few patterns: setting a result and finishing a screen, starting
 * PaymentBaseActivity with catId/catName/courseId extras, queuing an API request whose callback
 * takes the response, validating form input before submitting or navigating, and forwarding the
 * click to another view or handler. Any id outside 0 to 16 falls to the else branch, which expands
 * collapsed text.
 */
package com.valmerix.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.PopupMenu
import com.valmerix.R
import com.valmerix.adapterk.FlashCardAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.BottomSheetHomeBinding
import com.valmerix.databinding.DialogEditProfileBinding
import com.valmerix.databinding.FragmentAddUserGiftingDetailsBinding
import com.valmerix.databinding.LayoutExpandableTextBinding
import com.valmerix.datamodels.TestResultItem
import com.valmerix.fragment.ExploreCourseFragment
import com.valmerix.fragment.CourseSubFragment
import com.valmerix.fragment.StudyGroupFragment
import com.valmerix.fragment.TestResultFragment
import com.valmerix.fragment.VpaInputBottomSheet
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.payment.ui.PaymentOtherOptionActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.AddUserGiftingDetailsFragments
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern

/**
 * Click listener shared by many screens; [actionId] selects what a click does.
 */
class ActionClickListener(private val p1: Any, private val actionId: Int) : View.OnClickListener {
    /**
     * Runs the branch for actionId on every click. The listener keeps no state between clicks, so
     * repeated clicks repeat that branch's side effects, such as another network request or
     * another activity launch.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val activity = p1 as AskValmerixAi
                val resultIntent = Intent()
                resultIntent.putExtra("result_key", true)
                // setResult comes before finish so the caller receives RESULT_OK with result_key
                // set to true.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
            1 -> {
                // The click and its view are handed to ContentDisplayActivity.handleOptionClick,
                // which receives the target as an ObjectRef.
                ContentDisplayActivity.handleOptionClick(p1 as kotlin.jvm.internal.Ref.ObjectRef<*>, v)
            }
            2 -> {
                val headerSingleViewActivity = p1 as HeaderSingleViewActivity
                // A new empty list is made on each click and passed to IncorrectQuestionsCallback,
                // so separate clicks never share a result list.
                val testResultItems: ArrayList<TestResultItem> = ArrayList<TestResultItem>()
                // Nothing in this branch hides the loading dialog, so it stays up after onClick
                // returns while the request is in flight.
                LoadingDialogHelper.show(headerSingleViewActivity)
                val builder = CommonParams.Builder()
                // CommonParams.Builder.add takes the value first and the key second, as every call
                // in these files does.
                builder.add(headerSingleViewActivity.token, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(headerSingleViewActivity.courseId, "courseId")
                val bfForgot = CommonParams(builder)
                val apiForgot = RestClient.getApiService()
                    .getAllIncorrectQuestions(bfForgot.asMap())
                // enqueue runs the request asynchronously, so onClick returns at once; the
                // parameter map's string form is also passed to the callback.
                apiForgot.enqueue(IncorrectQuestionsCallback(headerSingleViewActivity, testResultItems, bfForgot.toString()))
            }
            3 -> {
                val adapter = p1 as FlashCardAdapter
                // Logs the unlock-all click and then opens PaymentBaseActivity. catId and catName
                // fall back to "0" when they are missing from prefs, and courseId is always "0".
                adapter.analytics.logEvent("FlashCard_unlock_all_fsh_click", null)
                val bundle = Bundle()
                // prefs is force-unwrapped, so the adapter's prefs must be non-null by the time
                // this button is clicked, or a NullPointerException is thrown.
                val prefs = adapter.prefs!!
                bundle.putString(
                    "catId",
                    prefs.getString("catId", "0")
                )
                bundle.putString(
                    "catName",
                    prefs.getString("catName", "0")
                )
                bundle.putString("courseId", "0")
                val contextt = adapter.context
                val intent = Intent(contextt, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                contextt.startActivity(intent)
            }
            4 -> {
                val docViewerActivity = p1 as DocViewerActivity
                // When offline, a toast is shown and the return ends onClick early. When online,
                // the payment screen opens with its source label and the click is logged after the
                // launch call.
                if (!CommonUtil.isNetConnected(docViewerActivity)) {
                    com.valmerix.util.NetworkErrorHelper.showNoInternetToast(docViewerActivity)
                    return
                } else {
                    docViewerActivity.goToPaymentScreen("ValmeRix Pricing Content Tab")
                    docViewerActivity.mContVModel.firebaseAnalytics.logEvent("DocScr_btm_infinity_viewplans_click", null)
                }
            }
            5 -> {
                (p1 as CourseSubFragment.ItemHolder).`this$0`.handleItemClick()
            }
            6 -> {
                val t1 = p1 as ExploreCourseFragment
                // Opens CategoryCourseActivity for the fragment's category, passing categoryId
                // under the key catId and catName unchanged.
                val bundle2 = Bundle()
                bundle2.putString("catId", t1.categoryId)
                bundle2.putString("catName", t1.catName)
                t1.startActivity(
                    Intent(
                        t1.activity,
                        CategoryCourseActivity::class.java
                    ).putExtras(bundle2)
                )
            }
            7 -> {
                val testResultFragment = p1 as TestResultFragment
                // Same payment launch as the flash card branch, but gated on connectivity and
                // tagged with the source ValmeRix Pricing Learn Tab. When offline it only shows a
                // toast.
                if (CommonUtil.isNetConnected(testResultFragment.requireActivity())) {
                    val bundle = Bundle()
                    bundle.putString(
                        "catId",
                        testResultFragment.preferences!!.getString("catId", "0")
                    )
                    bundle.putString(
                        "catName",
                        testResultFragment.preferences!!.getString("catName", "0")
                    )
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "ValmeRix Pricing Learn Tab")
                    val i = Intent(testResultFragment.activity, PaymentBaseActivity::class.java)
                    i.putExtras(bundle)
                    testResultFragment.startActivity(i)
                } else {
                    com.valmerix.util.NetworkErrorHelper.showNoInternetToast(testResultFragment.requireActivity())
                }
            }
            8 -> {
                val fragment = p1 as StudyGroupFragment
                // firebaseAnalytics is force-unwrapped, so it must be set before the tutorial
                // button can be clicked. The click is logged before the tutorial link is shown.
                fragment.firebaseAnalytics!!.logEvent("StudyGrp_tutorial_click", null)
                CommonUtil.showTutorial(
                    fragment.requireActivity(),
                    fragment.tutorialLink
                )
            }
            9 -> {
                val x5 = p1 as VpaInputBottomSheet
                "sd" + x5.isVpaValid + "_" + x5.errorMessage + "ccc"
                // isVpaValid and errorMessage are read as the sheet already holds them; this
                // branch only reflects them in the UI. An invalid VPA puts the message on tilVpa
                // and stops there, while a valid one clears the error before checking the
                // verification result.
                if (!x5.isVpaValid) {
                    (x5.requireBinding().tilVpa as TextInputLayout).error = x5.errorMessage
                    (x5.requireBinding().tilVpa as TextInputLayout).isErrorEnabled = true
                } else {
                    (x5.requireBinding().tilVpa as TextInputLayout).error = ""
                    (x5.requireBinding().tilVpa as TextInputLayout).isErrorEnabled = false
                    val data1 = x5.verifyResult
                    // Submission needs both a non-null verifyResult and code 0. In that case the
                    // typed VPA text goes to listener.onSubmit and the sheet is dismissed;
                    // otherwise the sheet stays open with no error shown.
                    if (data1 != null && data1.code == 0) {
                        val feedBackSubmit: String = (x5.requireBinding().etVpa as TextInputEditText).text.toString()
                        x5.listener.onSubmit(feedBackSubmit)
                        x5.dismiss()
                        "__" + x5.verifyResult?.code + "__" + x5.verifyResult?.result + "ccc"
                    }
                }
            }
            10 -> {
                val b = p1 as BottomSheetHomeBinding
                // callOnClick runs btnAction's own click listener directly, so tapping this view
                // behaves like tapping the action button.
                b.btnAction.callOnClick()
            }
            11 -> {
                val paymentOtherOptionActivity = p1 as PaymentOtherOptionActivity
                // The clicked view goes to disableButtonClick before any other work in this
                // branch.
                paymentOtherOptionActivity.disableButtonClick(v)
                paymentOtherOptionActivity.firebaseAnalytics!!.logEvent("Sub_intnational_pay_UPI_click", null)
                paymentOtherOptionActivity.selectedPaymentMethod = "UPI"
                // When user details are required, startPayment(2) runs only if checkUserDetails
                // passes, and the branch returns either way. proceedToPayment(2) runs only when
                // details are not required, after UPI has been set as the method.
                if (paymentOtherOptionActivity.requiresUserDetails) {
                    if (CommonUtil.checkUserDetails(
                            paymentOtherOptionActivity.getUserPrefs(),
                            paymentOtherOptionActivity.userCacheManager,
                            paymentOtherOptionActivity
                        )
                    ) {
                        paymentOtherOptionActivity.startPayment(2)
                    }
                    return
                }
                paymentOtherOptionActivity.proceedToPayment(2)
            }
            12 -> {
                (p1 as BottomSheetDialog).dismiss()
            }
            13 -> {
                AnalysisFragNewKot.handleViewClick(p1 as AnalysisFragNewKot, v)
            }
            14 -> {
                ((p1 as DialogEditProfileBinding).layoutOption as RelativeLayout).performClick()
            }
            15 -> {
                val profileActivity = p1 as NewCompProfileActivity
                // The overflow menu is anchored at the clicked view and inflated from menu_profile
                // before the items are adjusted.
                val popupMenu = PopupMenu(profileActivity, v)
                popupMenu.menuInflater.inflate(R.menu.menu_profile, popupMenu.menu)
                val item = popupMenu.menu.findItem(R.id.action_block)
                // action_follow is shown only when showFollowOption is true.
                popupMenu.menu.findItem(R.id.action_follow).isVisible = profileActivity.showFollowOption
                profileActivity.userCacheManager.getUserData()
                // blockEnabled is compared with true, so both false and null give the Unblock
                // title.
                if (profileActivity.blockEnabled == true) {
                    item.setTitle(R.string.block)
                } else {
                    item.setTitle(R.string.unblock)
                }
                // Menu item selections are handled by ProfileOverflowMenuClickListener, which is
                // given this activity.
                popupMenu.setOnMenuItemClickListener(com.valmerix.ui.activities.ProfileOverflowMenuClickListener(profileActivity))
                popupMenu.show()
            }
            16 -> {
                val addUserGiftingDetailsFragments = p1 as AddUserGiftingDetailsFragments
                FirebaseAnalytics.getInstance(addUserGiftingDetailsFragments.requireContext())
                    .logEvent("Popup_gift_user_details_proceed_click", null)
                val binding = addUserGiftingDetailsFragments.viewBinding as FragmentAddUserGiftingDetailsBinding
                // Checks run in a fixed order and stop at the first failure, setting only that
                // field's error: empty name, empty email, malformed email, empty phone, then
                // malformed phone. For example, a filled name with the email abc@ sets only
                // tilEmail's "Enter your valid email" message.
                if (binding.etName.text?.isEmpty() == true) {
                    binding.tilName.error = "Please enter name"
                } else if (binding.etEmail.text?.isEmpty() == true) {
                    binding.tilEmail.error = "Please enter email"
                } else {
                    addUserGiftingDetailsFragments.validateEditText
                    if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.text.toString()).matches()) {
                        binding.tilEmail.error = "Enter your valid email"
                    } else if (binding.etPhone.text?.isEmpty() == true) {
                        binding.tilPhone.error = "Please enter contact number"
                    } else if (!Pattern.compile(Patterns.PHONE.toString())
                            .matcher(binding.etPhone.text.toString())
                            .matches()
                    ) {
                        binding.tilPhone.error = "Enter your valid mobile number"
                    } else {
                        val data = Bundle()
                        // On success the recipient name, email and phone are stored on mViewModel
                        // and stepProgress is set to 50. The navigation bundle is empty, so the
                        // recipient values are held only on the view model.
                        addUserGiftingDetailsFragments.mViewModel.recipientEmail = binding.etEmail.text.toString()
                        addUserGiftingDetailsFragments.mViewModel.recipientName = binding.etName.text.toString()
                        addUserGiftingDetailsFragments.mViewModel.recipientPhone = binding.etPhone.text.toString()
                        addUserGiftingDetailsFragments.mViewModel.stepProgress.value = 50
                        com.valmerix.util.NavControllerHelper.findNavController(addUserGiftingDetailsFragments)
                            .navigate(
                                R.id.action_addUserGiftingDetailsFragments_to_selectPlanFragment,
                                data
                            )
                    }
                }
            }
            else -> {
                val binding5 = p1 as LayoutExpandableTextBinding
                // Animates tvContent's maxLines up to 500 over 100 ms, which expands the text, and
                // then hides the read-more link. Because only an end value is given, the animator
                // reads the starting value through getMaxLines.
                ObjectAnimator.ofInt(binding5.tvContent, "maxLines", 500).setDuration(100).start()
                binding5.tvReadMore.visibility = View.GONE
            }
        }
    }
}
