package com.valmerix.ui.gifting.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.valmerix.databinding.FragmentAddUserGiftingDetailsBinding
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.UserCacheManager

/**
 * The gift's first step: who receives it (name, email, phone). Opening it asks for the payment
 * details of the plan of the user's category (the one chosen, else the account's), which the host
 * screen follows with the plans.
 */
class AddUserGiftingDetailsFragments : Fragment() {
    var viewBinding: FragmentAddUserGiftingDetailsBinding? = null

    /** Whether proceeding checks the form first. */
    var validateEditText = true

    val mViewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAddUserGiftingDetailsBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding!!.btnProceed.setOnClickListener(com.valmerix.activity.ActionClickListener(this, 16))
        if (mViewModel.selectedPlan == null) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val cache = UserCacheManager(requireContext())
            val catId = preferences.getString("catId", null) ?: cache.getUserData()?.categoryId
            val params = CommonParams(CommonParams.Builder()
                .add(cache.getToken(), "token").add("YOUR_API_KEY", "apiKey")
                .add("0", "bundleId").add(catId, "catId").add("", "couponCode")
                .add(preferences.getString("payment_currency_type", "INR"), "currencyType"))
            mViewModel.fetchPaymentData(params.map)
        }
    }
}
