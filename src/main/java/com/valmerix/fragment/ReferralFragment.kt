/*
 * Shows the referral code stored under user_coupon_code in the default preferences and passes taps
 * on it to ReviseClickListener with case 5; the view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.valmerix.Course.ReviseClickListener
import com.valmerix.databinding.FragmentReferralBinding

/** The user's referral code (as the refer-and-earn sheet last fetched it); a tap copies it. */
class ReferralFragment : Fragment() {
    /**
     * Null outside the view's lifetime; the !! uses rely on onCreateView having just set it.
     */
    var binding: FragmentReferralBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReferralBinding.inflate(inflater, container, false)
        // If no code is stored, the text is empty rather than null.
        binding!!.codeLayout.tvCode.text =
            PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("user_coupon_code", "")
        binding!!.codeLayout.tvCode.setOnClickListener(ReviseClickListener(this, 5))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
