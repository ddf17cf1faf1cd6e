/*
 * Shows the gift's plans with their prices and lets a referral code reprice them. PlanChoice holds
 * the last server answer and fires onPlans or onError, which onViewCreated sets. A code arriving
 * through referralCode is turned into parameters by planParams and sent by checkCoupon. A
 * successful answer replaces the plans and redraws them through showPlans. The activity's
 * SubscriptionViewModel supplies the fallback bundle and receives the finished step.
 */
package com.valmerix.ui.gifting.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.Course.CourseDialogClickListener
import com.valmerix.Course.ReviseClickListener
import com.valmerix.R
import com.valmerix.customViews.LoadingDialogHelper
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager

/** The gift's plan choice: the plans of the bundle with their prices, and the code applied to them. */
class SelectPlanFragment : Fragment() {
    /**
     * A plain object owned by this fragment instance, not a ViewModel, so its plans and code live
     * only as long as the fragment.
     */
    val viewModel = PlanChoice()
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Lazy because requireContext fails until the fragment is attached.
     */
    val userCacheManager by lazy { UserCacheManager(requireContext()) }
    val defaultPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }
    private var root: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_select_plan, container, false)
        return root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val status = view.findViewById<TextView>(R.id.tvCouponStatus)
        // Answers arrive asynchronously, so one that comes after the fragment is removed is
        // ignored.
        viewModel.onPlans = {
            if (isAdded) {
                LoadingDialogHelper.hide()
                showPlans(viewModel.plans)
                // The plans are shown: the gift's steps mark the plan (and the payment that follows).
                ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java).stepProgress.value = 100
            }
        }
        viewModel.onError = { if (isAdded) { LoadingDialogHelper.hide(); status.text = it } }
        view.findViewById<View>(R.id.tvHaveReferral).setOnClickListener {
            val sheet = BottomSheetDialog(requireContext())
            sheet.setContentView(R.layout.sheet_referral_code)
            sheet.findViewById<View>(R.id.btnApplyCoupon)!!.setOnClickListener(
                CourseDialogClickListener(sheet.findViewById<EditText>(R.id.etCouponCode)!!, sheet, this))
            sheet.show()
        }
        view.findViewById<View>(R.id.btnRemoveCoupon).setOnClickListener(ReviseClickListener(this, 11))
        // A code given in the referral sheet prices the plans with it; the server refuses a wrong one.
        viewModel.referralCode.observe(viewLifecycleOwner) { code ->
            if (!code.isNullOrEmpty()) {
                // The loading dialog is hidden again by onPlans or onError.
                LoadingDialogHelper.show(requireActivity())
                viewModel.checkCoupon(planParams(code))
            }
        }
        viewModel.couponCode.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.btnRemoveCoupon).visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // The full-price list is requested only while nothing is loaded, so a view recreated over
        // the same fragment does not fetch again.
        if (viewModel.plans.isEmpty()) viewModel.checkCoupon(planParams(""))
    }

    /** The gift's bundle (as the first step chose it) and category, priced with the given code. */
    private fun planParams(code: String): Map<String, String> {
        val gift = ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
        val data = viewModel.getPaymentData()
        // Bundle comes from the last answer, else the selected plan, else "0". Category comes from
        // the saved catId, else the account's. Currency comes from the last answer, else the saved
        // type, else INR.
        return CommonParams(CommonParams.Builder()
            .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
            .add(data?.bundleId ?: gift.selectedPlan?.bundleId ?: "0", "bundleId")
            .add(defaultPreferences.getString("catId", null) ?: userCacheManager.getUserData()?.categoryId, "catId")
            .add(code, "couponCode")
            .add(data?.currencyType ?: defaultPreferences.getString("payment_currency_type", "INR"), "currencyType")).map
    }

    /** One line a plan: its title and its price after the code's discount. */
    fun showPlans(plans: List<SubscriptionPaymentData.Plan>) {
        val view = root ?: return
        val list = view.findViewById<LinearLayout>(R.id.llPlans)
        list.removeAllViews()
        val data = viewModel.getPaymentData()
        val symbol = data?.currencySymbol ?: ""
        // A zero discount blanks the status line. Otherwise the line shows the code and the
        // discount cut to a whole number, so 12.75 shows as 12.
        view.findViewById<TextView>(R.id.tvCouponStatus).text =
            if (viewModel.couponDiscount == 0.0) "" else getString(R.string.coupon_applied, data?.couponCode, viewModel.couponDiscount.toInt())
        for (plan in plans) {
            // The symbol is empty until payment data has arrived.
            list.addView(TextView(list.context).apply { text = "${plan.title}  $symbol${plan.finalPrice}" })
        }
    }

    class PlanChoice {
        /**
         * Observed by the fragment. A non-empty value starts a repriced request.
         */
        val referralCode = MutableLiveData<String>()
        val couponCode = MutableLiveData<String>()
        var couponDiscount = 0.0
        val plans = ArrayList<SubscriptionPaymentData.Plan>()
        private var paymentData: SubscriptionPaymentData? = null
        var onPlans: (() -> Unit)? = null
        var onError: ((String) -> Unit)? = null

        fun getPaymentData(): SubscriptionPaymentData? = paymentData

        /** Prices the bundle with the request's coupon code (none: the full prices). */
        fun checkCoupon(params: Map<String, String>) {
            RestClient.getApiService().fetchSubscriptionPlans(params).enqueue(object :
                ResponseResolver<SubscriptionPaymentData>(null, "FetchSubscriptionPlans", params.toString()) {
                override fun success(data: SubscriptionPaymentData) {
                    // All state is replaced before onPlans runs, so showPlans reads the new code,
                    // discount and plans. Clearing before addAll means a new answer never appends
                    // to the old list.
                    paymentData = data
                    couponCode.value = data.couponCode
                    couponDiscount = data.couponDiscount.toDouble()
                    plans.clear()
                    plans.addAll(data.plans)
                    onPlans?.invoke()
                }

                override fun failure(error: APIError) {
                    // Nothing is changed on failure, so the previous plans and code remain.
                    onError?.invoke(error.errorMessage)
                }
            })
        }
    }
}
