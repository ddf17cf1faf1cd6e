package com.valmerix.ui.gifting.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics

/** The gift's plan choice: the referral code that the user applies to it. */
class SelectPlanFragment : Fragment() {
    val viewModel = PlanChoice()
    var firebaseAnalytics: FirebaseAnalytics? = null

    class PlanChoice {
        val referralCode = MutableLiveData<String>()
    }
}
