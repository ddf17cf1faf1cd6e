package com.valmerix.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valmerix.databinding.FragmentUserActivityBinding
import com.valmerix.datamodels.Content
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.UserActivityViewModel

/**
 * A user's content on their profile, paged by its "load more" (Course/ActionClickListener2, 6).
 * Nothing in these sources shows this page; it holds what that branch reads.
 */
class UserActivityFragment : Fragment() {
    var page = 0
    var userId: String? = null
    var binding: FragmentUserActivityBinding? = null
    var userCacheManager: UserCacheManager? = null
    val viewModelLazy: Lazy<UserActivityViewModel> = lazy { ViewModelProvider(this)[UserActivityViewModel::class.java] }
    val contents = ArrayList<Content>()

    /** Appends a page of the user's rated content and hides the progress bar. */
    fun showRated(page: ArrayList<Content>) {
        contents.addAll(page)
        binding?.progressBar?.visibility = android.view.View.GONE
    }
}
