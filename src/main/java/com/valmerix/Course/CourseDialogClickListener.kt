/*
 * A click listener for dialogs and quiz items that branches on kind and casts p1, p2 and p3 to
 * what each branch needs. The branches submit course feedback, submit a document rating, save an
 * exam countdown date, toggle a quiz question's mark-for-review state with a server sync, and
 * apply a referral code. The secondary constructor fixes kind 4 and reorders its arguments, so the
 * fragment lands in p2 and the dialog in p3, matching the casts in the else branch. Every kind
 * other than 0–3 runs the referral branch, so a wrong kind makes the casts throw at click time.
 */
package com.valmerix.Course

import com.valmerix.R
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.PdfFeedbackDialogBinding
import com.valmerix.databinding.LoginOtpBinding
import com.valmerix.databinding.QuizItemBinding
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.datamodels.TestResultItem
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.testModule.adapters.QuizAdapter
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import retrofit2.Call

class CourseDialogClickListener(
    val p1: Any,
    val p2: Any,
    val p3: Any,
    val kind: Int
) :
    OnClickListener {

    constructor(
        referralInput: EditText,
        bottomSheetDialog: BottomSheetDialog,
        paymentFragment: SelectPlanFragment
    ) : this(referralInput, paymentFragment, bottomSheetDialog, 4)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val otpBinding = p1 as LoginOtpBinding
                val activity = p2 as CourseActivity
                val dialog = p3 as BottomSheetDialog
                val editText = otpBinding.etFeedback as EditText
                // Both a non-blank trimmed comment and isFeedbackEnabled are required. If either
                // is missing, the same prompt toast appears, even when text was typed after
                // feedback was disabled.
                if (!TextUtils.isEmpty(editText.text.toString().trim()) && activity.isFeedbackEnabled) {
                    activity.submitFeedback(editText.text.toString().trim(), activity.rating)
                    // Only the dismiss depends on the host activity being alive. Submission and
                    // clearing the flag happen regardless.
                    if (!activity.hostActivity.isDestroyed && !activity.hostActivity.isFinishing) {
                        dialog.dismiss()
                    }
                    // Clearing the flag makes any further tap show the toast instead of submitting
                    // again.
                    activity.isFeedbackEnabled = false
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.please_share_your_feedback),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> {
                val bottomSheetDialog = p1 as Ref.ObjectRef<*>
                val feedbackBottomSheetView = p2 as PdfFeedbackDialogBinding
                val activity1 = p3 as DocViewerActivity
                (bottomSheetDialog.element as BottomSheetDialog).dismiss()
                // The input views are hidden and the success view is shown straight after
                // apiCallForRating returns. Nothing in this branch waits for a rating response.
                feedbackBottomSheetView.feedbackLayout.visibility = View.GONE
                feedbackBottomSheetView.btnSubmit.visibility = View.GONE
                val _etFeedBack = feedbackBottomSheetView.etComment
                activity1.apiCallForRating(
                    _etFeedBack, _etFeedBack.getText().toString().trim(),
                    false
                )
                feedbackBottomSheetView.successView.visibility = View.VISIBLE
                feedbackBottomSheetView.feedbackLayout.visibility = View.GONE
                // The submit button serves as the view argument for hiding the keyboard.
                CommonUtil.hideKeyboard(activity1, feedbackBottomSheetView.btnSubmit)
            }

            2 -> {
                val fragment = p1 as LearnFragmentNew
                val dateString = p2 as String?
                val dialogAddCountdown = p3 as BottomSheetDialog
                // The branch runs only while the fragment is attached, because requireActivity
                // below throws when it is not. A tap on a detached fragment leaves the dialog open
                // and saves nothing.
                if (fragment.isAdded) {
                    val editor = fragment.viewModel.defaultPreferences.edit()
                    // The exam name is the enrolled category name plus " exam", so "Physics" is
                    // stored as "Physics exam".
                    editor.putString("EXAMNAME", fragment.viewModel.catNameEnrolled + " exam")
                    editor.apply()

                    // Save selected date to preferences
                    fragment.viewModel.defaultPreferences
                        .edit()
                        .putString("EXAMDATE", dateString)
                        .apply()
                    dialogAddCountdown.dismiss()

                    // Hide the exam banner
                    fragment.binding.layoutExamBanner.visibility = View.GONE

                    // Show success message
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Countdown set! Your exam date has been saved.",
                        Toast.LENGTH_LONG
                    ).show()

                    // Stop showing the exam banner
                    fragment.viewModel.defaultPreferences
                        .edit()
                        .putBoolean("SHOW_EXAM_BANNER", false)
                        .apply()

                    // Each write uses apply, which updates SharedPreferences in memory at once and
                    // writes to disk later. This call therefore already sees EXAMDATE and
                    // SHOW_EXAM_BANNER with their new values.
                    fragment.updateExamCountdown()
                }
            }

            3 -> {
                val quizAdapter = p1 as QuizAdapter
                val quizItemBinding = p2 as QuizItemBinding
                val finalTestResultItem = p3 as TestResultItem
                quizAdapter.firebaseAnalytics.logEvent("TestScr_mark_for_review", null)
                val markForReview = quizItemBinding.tvMarkForReview
                val markForReviewStr = markForReview.text.toString()
                // The current state is read from the label text. "Mark for review" (any case)
                // marks the question, and exactly "Marked" (case-sensitive) unmarks it. Any other
                // label changes nothing on screen and leaves finalFlag at 1.
                val flag = markForReviewStr.equals("Mark for review", ignoreCase = true)
                // finalFlag becomes selectedValue in the request. It drops to 0 only in the unmark
                // branch, so marking sends 1 and unmarking sends 0.
                var finalFlag = 1
                val context = quizAdapter.activity
                val markedForReviewImage = quizItemBinding.ivMarkForReview
                val answerPrompt = quizItemBinding.tvMarkStatus
                if (flag) {
                    finalTestResultItem.setMarkedForReview("1")
                    markForReview.setText(R.string.marked)
                    markForReview.setTextColor(ContextCompat.getColor(context, R.color.orange_new))
                    markForReview.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_mark_question, 0, 0, 0
                    )
                    markedForReviewImage.setImageDrawable(
                        context.resources.getDrawable(R.drawable.ic_mark_question_20dp)
                    )

                    answerPrompt.visibility = View.VISIBLE
                    answerPrompt.setText(R.string.marked_for_review)
                    // The status prompt shows for 1200 ms after marking and 1000 ms after
                    // unmarking, then becomes invisible but keeps its space.
                    Handler().postDelayed(
                        { answerPrompt.visibility = View.INVISIBLE }, 1200
                    )
                } else if (markForReview.text == "Marked") {
                    finalTestResultItem.setMarkedForReview("0")
                    answerPrompt.text = "Unmarked"
                    answerPrompt.visibility = View.VISIBLE
                    Handler().postDelayed(
                        { answerPrompt.visibility = View.INVISIBLE }, 1000
                    )

                    markForReview.setText(R.string.mark_for_review)
                    markForReview.setTextColor(ContextCompat.getColor(context, R.color.text_Blue))
                    markForReview.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    markedForReviewImage.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_bookmark,
                            null
                        )
                    )
                    finalFlag = 0
                }

                // The item and the views are already updated before this check. Offline, or with
                // an empty quizId, the toggle stays local and no request is made from here.
                if (CommonUtil.isNetworkConnected(context)) {
                    val quizId = quizAdapter.quizId
                    if (!TextUtils.isEmpty(quizId)) {
                        val builder = CommonParams.Builder()
                        builder.add(quizId, "quizid")
                        builder.add(finalTestResultItem.questionId, "QuestionId")
                        builder.add(finalFlag, "selectedValue")
                        builder.add(quizAdapter.userCacheManager.token, "token")
                        builder.add("YOUR_API_KEY", "apiKey")
                        val params = CommonParams(builder)
                        val call: Call<FeedbackResponse> = RestClient.getApiService().markForReview(
                            params.getMap()
                        )
                        //Log rest API call
                        val paramsString = params.toString()
                        // The callback receives the event name and the parameter string along with
                        // the context.
                        call.enqueue(
                            QuizAdapter.MarkForReviewCallback(
                                context,
                                "Test_OneTime_SaveQuestionsAnswerMarkForReview",
                                paramsString
                            )
                        )
                    }
                }
            }

            else -> {
                val referralInput: EditText? = p1 as EditText
                val paymentFragment : SelectPlanFragment? = p2 as SelectPlanFragment
                val bottomSheetDialog: BottomSheetDialog? = p3 as BottomSheetDialog
                // The trim predicate removes spaces and all control characters below them from
                // both ends. Input made only of such characters counts as empty.
                val referralCode = referralInput?.text.toString().trim { it <= ' ' }
                // An empty code leaves the sheet open and changes nothing.
                if (!TextUtils.isEmpty(referralCode)) {
                    bottomSheetDialog!!.dismiss()
                    // The trimmed code is written into the fragment view model's referralCode
                    // value, and the apply event is logged.
                    paymentFragment?.viewModel
                        ?.referralCode?.value = (referralCode)
                    paymentFragment?.firebaseAnalytics?.logEvent("Sub_input_have_a_referral_code_apply",null)
                }
            }
        }
    }
}
