package com.valmerix.fragment

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Plain stand-in for the older learn tab, which this source does not hold: only what
 * fragment/MultiActionClickListener's pricing branch reads. Nothing in the app creates it.
 */
class LearnFragment : Fragment() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
}
