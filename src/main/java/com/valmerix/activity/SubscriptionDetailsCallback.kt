/*
 * One Retrofit callback serves two callers, chosen by which secondary constructor built it. For
 * JoinNewCourseActivity it dismisses the loading dialog and, on status 1, opens
 * PaymentBaseActivity with the category's id and name, course "0" and the source; otherwise it
 * toasts the server's message. For AllDocsOfCourses it writes the plan price into the locked sheet
 * when status is 1, then blurs the background and shows the sheet either way. Failures toast a
 * generic error.
 */
package com.valmerix.activity

import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.databinding.LockedContentPopupBinding
import com.valmerix.payment.ui.PaymentBaseActivity
import com.valmerix.retrofit2.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat

/**
 * The answer to the locked sheet's price request: the sheet opens with the plans' lowest price.
 * Asked from the explore footer (an exam's "View plans"), the plans screen opens on that exam.
 */
class SubscriptionDetailsCallback private constructor(
    private val fragment: AllDocsOfCourses?,
    private val isNudge: Boolean,
    private val popupBinding: LockedContentPopupBinding?,
    private val format: DecimalFormat?,
    private val activity: FragmentActivity?,
    private val dialog: BottomSheetDialog?,
    private val joinActivity: JoinNewCourseActivity?,
    private val source: String?
) : Callback<CommonResponse> {
    /**
     * Sheet form: joinActivity is null, so onResponse takes the sheet branch.
     */
    constructor(fragment: AllDocsOfCourses, isNudge: Boolean, popupBinding: LockedContentPopupBinding, format: DecimalFormat,
                activity: FragmentActivity?, dialog: BottomSheetDialog) :
            this(fragment, isNudge, popupBinding, format, activity, dialog, null, null)

    /**
     * Join form: fragment, popupBinding, format and dialog are null, so onResponse must take the
     * joinActivity branch.
     */
    constructor(joinActivity: JoinNewCourseActivity, activity: FragmentActivity, params: String, source: String?) :
            this(null, false, null, null, activity, null, joinActivity, source)

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        val body = response.body()
        // A null or finishing activity drops the reply for both callers.
        if (activity == null || activity.isFinishing) return
        if (joinActivity != null) {
            LoadingDialogHelper.dismiss()
            // A missing body or any status but 1 counts as failure; the toast falls back to the
            // generic string when the message is null.
            if (body == null || body.status != 1) {
                Toast.makeText(activity, body?.message ?: activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                return
            }
            activity.startActivity(Intent(activity, PaymentBaseActivity::class.java)
                .putExtra("catId", joinActivity.catId).putExtra("catName", joinActivity.catName)
                .putExtra("courseId", "0").putExtra("source", source))
            return
        }
        // These bare !! statements throw NullPointerException if the sheet fields are null and
        // smart-cast them to non-null for the lines below.
        fragment!!
        popupBinding!!
        if (body != null && body.status == 1) {
            // With isNudge true, discountedPrice 499 and price 799 the sheet shows 499; with
            // discountedPrice 0, or isNudge false, it shows 799.
            val price = if (isNudge && body.discountedPrice > 0) body.discountedPrice else body.price
            // Read from the fragment's prefs, with the escaped symbol as the default when the key
            // is missing, then placed before the formatted price.
            val currency = fragment.prefs?.getString("total_emoney_currency", "\u20b9")
            popupBinding.tvPlanPrice.text = activity.getString(R.string.plans_from, body.bundleTitle, currency + format!!.format(price))
        }
        // Reached whatever the status, so on a failed status the sheet opens with tvPlanPrice's
        // earlier text.
        fragment.binding?.ivBlurred?.visibility = android.view.View.VISIBLE
        dialog!!.show()
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        // Only the join caller uses the loading dialog, so only it dismisses one; the sheet is not
        // shown on failure.
        if (joinActivity != null) LoadingDialogHelper.dismiss()
        activity?.let { Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show() }
    }
}
