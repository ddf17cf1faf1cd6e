package com.valmerix.activity

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.databinding.LockedContentPopupBinding
import com.valmerix.retrofit2.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat

/** The answer to the locked sheet's price request: the sheet opens with the plans' lowest price. */
class SubscriptionDetailsCallback(
    private val fragment: AllDocsOfCourses,
    private val isNudge: Boolean,
    private val popupBinding: LockedContentPopupBinding,
    private val format: DecimalFormat,
    private val activity: FragmentActivity?,
    private val dialog: BottomSheetDialog
) : Callback<CommonResponse> {
    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        val body = response.body()
        if (activity == null || activity.isFinishing) return
        if (body != null && body.status == 1) {
            val price = if (isNudge && body.discountedPrice > 0) body.discountedPrice else body.price
            val currency = fragment.prefs?.getString("total_emoney_currency", "\u20b9")
            popupBinding.tvPlanPrice.text = activity.getString(R.string.plans_from, body.bundleTitle, currency + format.format(price))
        }
        fragment.binding?.ivBlurred?.visibility = android.view.View.VISIBLE
        dialog.show()
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        activity?.let { Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show() }
    }
}
