/*
 * One click listener that branches on kind and casts p1 and p2 to the types each branch expects.
 * The branches cover a calendar day checkbox, opening a URL, dismissing bottom sheets, sharing
 * text, opening a course or purchase details, an ad click, reporting a user and a snackbar action.
 * Callers must pair each kind with matching argument types. A mismatch only shows up as a
 * ClassCastException when the view is tapped, not when the listener is built. Any kind outside
 * 0–10 falls into the snackbar branch.
 */
package com.valmerix.Course

import com.valmerix.R
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestActivity
import com.valmerix.adapter.TopCourseAdapter
import com.valmerix.databinding.CalendarBottomSheetBinding
import com.valmerix.databinding.FragmentCreatedCoursesBinding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.TopCourseItem
import com.valmerix.home.HomeActivity
import com.valmerix.home.HomeAdRunnable
import com.valmerix.model.MyPurchaseNew
import com.valmerix.payment.ui.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.MyPurchasesActivityK
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.ContentNavigator
import com.valmerix.util.DateUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import java.util.HashSet

class CourseClickListener(
    val kind: Int,
    val p1: Any,
    val p2: Any
) :
    OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = p1 as CalendarBottomSheetBinding
                val selectedDays = p2 as HashSet<Int?>
                // Checking day 6 switches the set from "all days" mode to individual days. For
                // example, with all-days ticked, ticking day 6 clears the set, unticks all-days
                // and leaves the set as exactly {6}. Unticking day 6 only removes 6.
                if ((binding.checkBoxDay6 as CheckBox).isChecked) {
                    val allDaysCheckBox = binding.checkBoxAllDays as CheckBox
                    if (allDaysCheckBox.isChecked) {
                        selectedDays.clear()
                        allDaysCheckBox.isChecked = false
                    }
                    selectedDays.add(6)
                } else {
                    selectedDays.remove(6)
                }
            }

            1 -> {
                val url = p1 as String?
                val context = p2 as LoadUrlActivity
                // The prefix test ignores case, so "https" and "HTTP" URLs also open in a viewer.
                // A null, empty or non-http value is shown as toast text instead of being
                // launched.
                if (!TextUtils.isEmpty(url) && url != null && url.startsWith(
                        "http",
                        ignoreCase = true
                    )
                ) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(i)
                } else {
                    Toast.makeText(context, url, Toast.LENGTH_SHORT).show()
                }
            }

            2 -> {
                // The `!!` below throws if no activity was passed. Because the dialog comes
                // through Ref.ObjectRef, its element is read at click time, so a dialog assigned
                // after this listener was built is still the one dismissed.
                val subCourseActivity = p1 as SubCourseActivity?
                val bottomSheetDialog = p2 as Ref.ObjectRef<*>
                if (!subCourseActivity!!.isFinishing && !subCourseActivity.isDestroyed) {
                    (bottomSheetDialog.element as BottomSheetDialog).dismiss()
                }
            }

            3 -> {
                val activity = p1 as HomeActivity
                // The event is logged and the share is started even when the activity is
                // finishing. Only the dismiss is guarded by the activity state.
                activity.firebaseAnalytics.logEvent("Share_popup1_share", null)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val bottomSheetDialog = p2 as BottomSheetDialog
                    bottomSheetDialog.dismiss()
                }
                DateUtil.shareApp(1, activity, activity.firebaseAnalytics, "")
            }

            4 -> {
                val docActivity = p1 as RecommendedDocActivity
                val sharingText = p2 as String?
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.setType("text/plain")
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharingText)
                // Verify that the intent will resolve to an activity
                if (sendIntent.resolveActivity(docActivity.packageManager) != null) {
                    // A chooser is used so the user picks the target app each time, instead of a
                    // remembered default.
                    docActivity.startActivity(Intent.createChooser(sendIntent, "Share using"))
                } else {
                    Toast.makeText(docActivity, R.string.something_went_wrong, Toast.LENGTH_LONG)
                        .show()
                }
            }

            5 -> {
                val testActivity = p1 as RecommendedTestActivity
                val sharingText_ = p2 as String?
                val sendIntent_ = Intent(Intent.ACTION_SEND)
                sendIntent_.setType("text/plain")
                sendIntent_.putExtra(Intent.EXTRA_TEXT, sharingText_)
                // Verify that the intent will resolve to an activity
                if (sendIntent_.resolveActivity(testActivity.packageManager) != null) {
                    // Same flow as kind 4. The only difference is that the share is launched from
                    // the test activity.
                    testActivity.startActivity(Intent.createChooser(sendIntent_, "Share using"))
                } else {
                    Toast.makeText(
                        testActivity,
                        R.string.something_went_wrong,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            6 -> {
                val adapter = p1 as TopCourseAdapter
                val objectRef = p2 as Ref.ObjectRef<*>
                val context1 = adapter.activity
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context1)
                firebaseAnalytics.logEvent("QuesScr_top_course_click", null)
                // The ObjectRef's element must hold a TopCourseItem at click time. Its courseId
                // picks the course that is opened.
                ContentNavigator.openCourse(context1, (objectRef.element as TopCourseItem).courseId)
            }

            7 -> {
                val fa = p1 as HomeActivity?
                val finalBindingLearn = p2 as FragmentCreatedCoursesBinding?
                fa!!.logAdClick("Learn Tab Top Ad", (finalBindingLearn!!.tvAdName as TextView).text.toString())
                // Handler() with no arguments binds to the looper of the thread running the click.
                // The runnable is built with argument 0 and runs 1000 ms later.
                Handler().postDelayed(
                    HomeAdRunnable(
                        fa,
                        0
                    ), 1000
                )
                (finalBindingLearn.tvAdInfo as TextView).visibility
            }

            8 -> {
                // The dialog is read from the ObjectRef at click time and dismissed. The fragment
                // is then told with true.
                val finalBottomSheetDialog = p1 as Ref.ObjectRef<*>
                val planPurchaseFragment = p2 as PlansPurchaseFragment
                (finalBottomSheetDialog.element as BottomSheetDialog).dismiss()
                Log.e("ddddd", "2157dismissed")
                planPurchaseFragment.onBottomSheetDismissed(true)
            }

            9 -> {
                val my = p1 as MyPurchasesActivityK
                val priceBreakup = p2 as MyPurchaseNew
                // Opens the purchase details for this purchase's id and title, labelled "Multiple
                // Courses".
                MyPurchasesActivityK.openPurchaseDetails(
                    my,
                    1,
                    priceBreakup.purchaseId,
                    priceBreakup.purchaseTitle,
                    "Multiple Courses"
                )
            }

            10 -> {
                val dialogProfileBinding = p1 as ReportUserBinding
                val activity = p2 as NewCompProfileActivity
                // The comment is trimmed, so whitespace-only input does nothing and the report
                // dialog stays open.
                val reason: String = (dialogProfileBinding.etComment as EditText).text.toString().trim()
                if (!TextUtils.isEmpty(reason)) {
                    // reportDialog is nullable, so a missing dialog is skipped and the report is
                    // still sent.
                    activity.reportDialog?.dismiss()
                    val builder = CommonParams.Builder()
                    builder.add(activity.userCacheManager.token, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(activity.userId, "userId")
                    builder.add(reason, "comment")
                    val params = CommonParams(builder)
                    val call = RestClient.getApiService().reportUser(params.getMap())
                    // The parameter string goes to the callback together with the activity for its
                    // own use. The request itself runs asynchronously through enqueue.
                    val log = params.toString()
                    call.enqueue(NewCompProfileActivity.ReportUserCallback(activity, log))
                }
            }

            else -> {
                val snackBar = p1 as Snackbar
                (p2 as OnClickListener).onClick(v)
                snackBar.dismiss()
            }
        }
    }
}
