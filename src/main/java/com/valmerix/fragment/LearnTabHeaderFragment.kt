package com.valmerix.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.valmerix.databinding.LayoutLearnHeaderAdBinding
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Plain stand-in for the learn tab's header, which this source does not hold: only the members
 * that activity/MixedActionClickListener's header-ad branch reads. Nothing in the app creates it.
 */
class LearnTabHeaderFragment : Fragment() {
    lateinit var mActivity: Activity
    lateinit var binding: Binding
    lateinit var firebaseAnalytics: FirebaseAnalytics

    class Binding(val layoutHeaderAd: LayoutLearnHeaderAdBinding)
}
