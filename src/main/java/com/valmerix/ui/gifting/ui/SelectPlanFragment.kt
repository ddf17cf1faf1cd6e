package com.valmerix.ui.gifting.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The gift's plan choice: the plans of the bundle with their prices, and the code applied to them. */
class SelectPlanFragment : Fragment() {
    val viewModel = PlanChoice()
    var firebaseAnalytics: FirebaseAnalytics? = null
    val userCacheManager by lazy { UserCacheManager(requireContext()) }
    val defaultPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }
    private var planList: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        planList = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        viewModel.onPlans = { if (isAdded) showPlans(viewModel.plans) }
        return planList!!
    }

    /** One line a plan: its title and its price after the code's discount. */
    fun showPlans(plans: List<SubscriptionPaymentData.Plan>) {
        val list = planList ?: return
        list.removeAllViews()
        val symbol = viewModel.getPaymentData()?.currencySymbol ?: ""
        for (plan in plans) {
            list.addView(TextView(list.context).apply { text = "${plan.title}  $symbol${plan.finalPrice}" })
        }
    }

    class PlanChoice {
        val referralCode = MutableLiveData<String>()
        val couponCode = MutableLiveData<String>()
        var couponDiscount = 0.0
        val plans = ArrayList<SubscriptionPaymentData.Plan>()
        private var paymentData: SubscriptionPaymentData? = null
        var onPlans: (() -> Unit)? = null

        fun getPaymentData(): SubscriptionPaymentData? = paymentData

        /** Prices the bundle with the request's coupon code (none: the full prices). */
        fun checkCoupon(params: Map<String, String>) {
            RestClient.getApiService().fetchSubscriptionPlans(params).enqueue(object : Callback<SubscriptionPaymentData> {
                override fun onResponse(call: Call<SubscriptionPaymentData>, response: Response<SubscriptionPaymentData>) {
                    val data = response.body() ?: return
                    paymentData = data
                    couponDiscount = data.couponDiscount.toDouble()
                    plans.clear()
                    plans.addAll(data.plans)
                    onPlans?.invoke()
                }

                override fun onFailure(call: Call<SubscriptionPaymentData>, t: Throwable) {}
            })
        }
    }
}
