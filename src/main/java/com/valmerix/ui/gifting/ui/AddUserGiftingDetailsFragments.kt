package com.valmerix.ui.gifting.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.valmerix.viewmodels.GiftViewModel

/**
 * The gift's recipient: name, email and phone, checked by its proceed button
 * (activity/ActionClickListener, 16). Its host, the gifting screen (GiftMainActivity), is out of
 * the build, so nothing shows this page.
 */
class AddUserGiftingDetailsFragments : Fragment() {
    var viewBinding: ViewBinding? = null
    val mViewModel: GiftViewModel by lazy { ViewModelProvider(requireActivity())[GiftViewModel::class.java] }
    val validateEditText: Boolean get() = viewBinding != null
}
