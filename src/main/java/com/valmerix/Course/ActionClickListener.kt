/*
 * Routes clicks from several screens through one listener: the action code picks a branch, and
 * that branch casts the untyped host, dialog and extra slots to the types it expects. Each branch
 * either checks the network and enqueues an API call whose callback handles the reply, or builds a
 * bundle and starts another activity. The three secondary constructors fix both the slot order and
 * the action code for the feedback, plan purchase and report problem sheets. Every other action
 * needs the primary constructor, with the slots filled exactly as its branch casts them, or the
 * cast throws ClassCastException.
 */
package com.valmerix.Course

import com.valmerix.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DownloadApkActivity
import com.valmerix.adapterk.UploadedTeachcontentAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.databinding.BottomDialogFeedbackBinding
import com.valmerix.databinding.DialogContentDisplayBinding
import com.valmerix.databinding.DialogReportProblemBinding
import com.valmerix.datamodels.AppUpdateInfo
import com.valmerix.datamodels.QuizItem
import com.valmerix.home.FeedbackCallback
import com.valmerix.home.HomeActivity
import com.valmerix.model.UploadedTeachcontent
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [action] selects which screen's handler runs.
 */
class ActionClickListener(
    @JvmField val host: Any?,
    @JvmField val dialog: Any?,
    @JvmField val extra: Any?,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * Puts the binding in host and the activity in extra, which is the order branch 4 reads them
     * back in.
     */
    constructor(
        host: BottomDialogFeedbackBinding,
        extra: HomeActivity,
        dialog: BottomSheetDialog
    ) : this(host, dialog, extra, 4)

    /**
     * Leaves extra null, so branch 5 passes a null plan id to startPayment.
     */
    constructor(
        host: PlansPurchaseFragment,
        dialog: BottomSheetDialog
    ) : this(host, dialog, null, 5)

    /**
     * The parameter order differs from the primary constructor, but each value still lands in the
     * slot branch 3 casts.
     */
    constructor(
        dialog: BottomSheetDialog,
        host: DocViewerActivity,
        extra: DialogReportProblemBinding
    ) : this(host, dialog, extra, 3)

    /**
     * Any action code outside 0 to 6 runs the else branch, so an unmatched code is handled as the
     * special offer claim and not ignored.
     */
    override fun onClick(view: View) {
        // Every branch casts its own slots, and the same field holds a different type in each
        // branch (host is an activity in branch 0 but a lambda in branch 2).
        when (action) {
            0 -> {
                val ctx = host as CourseActivity
                val dlg = dialog as BottomSheetDialog
                val item = extra as QuizItem

                // When offline, the sheet stays open so the user can retry after reconnecting.
                if (!CommonUtil.isNetworkConnected(ctx)) {
                    com.valmerix.util.NetworkErrorHelper.showNoInternetToast(ctx)
                    return
                }
                dlg.dismiss()

                // A null subscription value counts as not subscribed and goes to the payment
                // screen.
                if (ctx.getViewModel().isSubscribed.value == true) {
                    val quizId = item.getQuizId()
                    val guid = item.getGuid()
                    val quizCourseId = ctx.getViewModel().courseId
                    val courseId = ctx.getViewModel().courseId

                    val builder = CommonParams.Builder().apply {
                        com.valmerix.util.TextAndParamsHelper.addTokenParams(
                            ctx.userCacheManager, this,
                            "token", "apiKey", "YOUR_API_KEY"
                        )
                    }
                    // The quiz id is added last, after the token parameters, and the built params
                    // are also passed to the callback as a string.
                    val params = com.valmerix.retrofit2.ParamsHelper.addAndBuild(builder, "quizId", quizId, builder)

                    Log.e("test__apicallcheckonet", "$quizId" + "__" + "$quizCourseId" + "__" + "$courseId")
                    RestClient.getApiService().checkForOneTimeAttempt(params.toMap())
                        .enqueue(
                            OneTimeAttemptCallback(
                                ctx, guid, quizCourseId,
                                courseId, quizId, params.toString()
                            )
                        )
                } else {
                    // Unsubscribed users are sent to payment with the quiz encoded in the id, for
                    // example quiz 42 gives "qid=42".
                    CommonUtil.logInfinityScreenView(ctx, "Attempted Tests attempt again")
                    val bundle = Bundle()
                    bundle.putString("courseId", ctx.getViewModel().courseId)
                    bundle.putString("source", "Attempted Tests")
                    bundle.putString("id", "qid=${item.getQuizId()}")
                    bundle.putInt("bundleId", ctx.bundleId)
                    // A null isInfinity value falls back to true.
                    bundle.putBoolean("isInfinity", ctx.getViewModel().isInfinity.value ?: true)
                    bundle.putString("loader", "Attempt Again \nFeature of Learnly Infinity Package")
                    bundle.putBoolean("loader_icon_Invisible", true)
                    val intent = Intent(ctx, PaymentBaseActivity::class.java).apply {
                        putExtras(bundle)
                    }
                    // Request code 200 lets the result come back to the course activity.
                    ctx.startActivityForResult(intent, 200)
                }
            }

            1 -> {
                val dialogBinding = dialog as DialogContentDisplayBinding
                val ctx = extra as ContentDisplayActivity
                // All handling is delegated, so this branch only unpacks the binding, the activity
                // and the ObjectRef holder.
                ContentDisplayActivity.handleDialogClick(ctx, dialogBinding, host as Ref.ObjectRef<*>, view)
            }

            2 -> {
                val callback = host as (UploadedTeachcontent, Int) -> Unit
                val item = dialog as UploadedTeachcontent
                val holder = extra as UploadedTeachcontentAdapter.ViewHolder
                // The position is read at click time, so it reflects any reordering since binding;
                // an unbound holder gives RecyclerView.NO_POSITION, which is -1.
                callback.invoke(item, holder.bindingAdapterPosition)
            }

            3 -> {
                val dlg = dialog as BottomSheetDialog
                val ctx = host as DocViewerActivity
                val binding = extra as DialogReportProblemBinding

                // The sheet closes first, and the problem text is passed on even if empty; the
                // next bottom sheet gets the flag true.
                dlg.dismiss()
                val doubt = binding.etProblem.text.toString()
                ctx.showReportDetailsBottomSheet(true, doubt)
            }

            4 -> {
                val binding = host as BottomDialogFeedbackBinding
                val ctx = extra as HomeActivity
                val dlg = dialog as BottomSheetDialog
                val feedbackInput = binding.etFeedback as EditText

                // Input is trimmed before the check, so a message of only spaces is rejected and
                // no request is sent.
                if (feedbackInput.text.toString().trim().isEmpty()) {
                    Toast.makeText(ctx, ctx.getString(R.string.please_give_feedback), Toast.LENGTH_SHORT).show()
                    return
                }

                // The submit event is logged only after validation passes.
                ctx.getUserCacheManager().getFirebaseAnalytics().logEvent("Feedback_Popup_Submit", null)

                val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val carrier = tm.networkOperatorName

                // These static fields are written as a side effect, so other code reading
                // AppConstants sees the latest SIM values after any feedback submit.
                AppConstants.simOperatorName = tm.simOperatorName
                AppConstants.networkCountryIso = tm.networkCountryIso

                val networkType = CommonUtil.getNetworkType(ctx)
                // Device details go into a single string sent as the deviceInfo parameter.
                val deviceInfo = "Model: ${Build.MODEL} Manufacturer: ${Build.MANUFACTURER} Brand: ${Build.BRAND} App Version: 5.3.4_ncert Android Version: ${Build.VERSION.RELEASE} CarrierName: $carrier Mode: $networkType"

                val builder = com.valmerix.retrofit2.ParamsHelper.builderOf(
                    "apiKey", "YOUR_API_KEY",
                    "screen_name", "SIDEBAR_FEEDBACK"
                ).apply {
                    add(ctx.getUserCacheManager().getUserData()?.getToken(), "token")
                    add(feedbackInput.text.toString().trim(), "message")
                    // Rating is always 1, because this form has no rating input.
                    add(1, "rating")
                    add(deviceInfo, "deviceInfo")
                }
                // The app version is added as an int last, and the sheet is handed to
                // FeedbackCallback, which decides when to close it.
                val params = com.valmerix.retrofit2.ParamsHelper.addIntAndBuild(534, builder, "appVersion", builder)

                RestClient.getApiService().sendFeedback(params.toMap())
                    .enqueue(FeedbackCallback(ctx, dlg, params.toString()))
            }

            5 -> {
                val fragment = host as PlansPurchaseFragment
                val dlg = dialog as BottomSheetDialog
                // Payment starts before the sheet is dismissed. The extra is the plan id, or null.
                fragment.startPayment(extra as String?, "0000")
                dlg.dismiss()
            }

            6 -> {
                val analytics = host as FirebaseAnalytics
                // The click event is logged before the null check, so it is recorded even when
                // there is no update info.
                analytics.logEvent("App_update_popup_click", null)
                val info = dialog as AppUpdateInfo? ?: return
                val ctx = extra as Activity

                if (!TextUtils.isEmpty(info.getPlayStoreVersionUrl())) {
                    // A Google Play URL opens through ACTION_VIEW; any other non-empty URL
                    // downloads the APK from getDownloadUrl instead.
                    if (info.getPlayStoreVersionUrl().contains("play.google.com")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val pm = ctx.getPackageManager()
                        // Only when the URL matches the app's own store string (ignoring case) is
                        // "&referrer=GOTIT" appended.
                        if (info.getPlayStoreVersionUrl().equals(ctx.getString(R.string.valmerix_play_store), ignoreCase = true)) {
                            intent.setData(Uri.parse(info.getPlayStoreVersionUrl() + "&referrer=GOTIT"))
                        } else {
                            intent.setData(Uri.parse(info.getPlayStoreVersionUrl()))
                        }
                        if (intent.resolveActivity(pm) != null) {
                            ctx.startActivity(intent)
                        } else {
                            Toast.makeText(ctx, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                        }
                        // The activity finishes whether or not a store app resolved the intent, so
                        // when it fails the toast appears as the screen closes.
                        ctx.finish()
                    } else {
                        val intent = Intent(ctx, DownloadApkActivity::class.java).apply {
                            putExtra("url", info.getDownloadUrl())
                        }
                        ctx.startActivity(intent)
                        ctx.finish()
                    }
                } else {
                    // An empty store URL falls back to a fixed store listing, with the same
                    // resolve check and finish.
                    val intent = Intent(Intent.ACTION_VIEW)
                    val pm = ctx.getPackageManager()
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.ncert"))
                    if (intent.resolveActivity(pm) != null) {
                        ctx.startActivity(intent)
                    } else {
                        Toast.makeText(ctx, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                    }
                    ctx.finish()
                }
            }

            else -> {
                val ctx = host as Activity
                val firebaseBundle = dialog as Ref.ObjectRef<*>
                val sharedPref = extra as SharedPreferences

                // Offline shows a toast and starts nothing.
                if (!CommonUtil.isNetworkConnected(ctx)) {
                    com.valmerix.util.NetworkErrorHelper.showNoInternetToast(ctx)
                } else {
                    // The helper logs the claim event with the holder's bundle, which may be null,
                    // and returns a new bundle that the offer fields are added to.
                    val bundle = com.valmerix.util.IntentAnalyticsHelper.logEventAndNewBundle(
                        FirebaseAnalytics.getInstance(ctx),
                        "Popup_halfScr_plans_claim_click",
                        firebaseBundle.element as Bundle?
                    ).apply {
                        // A missing category falls back to "0" for both the id and the name.
                        putString("catId", sharedPref.getString("catId", "0"))
                        putString("catName", sharedPref.getString("catName", "0"))
                        putString("courseId", "0")
                        putString("inviteCode", "LEARNLY200")
                        putString("source", "special offer popup")
                        // The preselected plan tab comes from shared state in CommonUtil.
                        putInt("selectedPlan", CommonUtil.defaultTab)
                    }

                    val intent = Intent(ctx, PaymentBaseActivity::class.java).apply {
                        putExtras(bundle)
                    }
                    ctx.startActivity(intent)
                }
            }
        }
    }
}
