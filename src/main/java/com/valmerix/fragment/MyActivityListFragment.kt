package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valmerix.Course.ReviseClickListener
import com.valmerix.databinding.FragmentMyActivityListBinding
import com.valmerix.datamodels.Content
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.MyActivityListViewModel

/**
 * The user's activity, a page at a time: the contents viewed (listType 0, the "listType" argument)
 * or rated (1); "Load more" asks for the next page and adds it below.
 */
class MyActivityListFragment : Fragment() {
    var listType = 0
    var page = 0
    var binding: FragmentMyActivityListBinding? = null
    var userCacheManager: UserCacheManager? = null
    val viewModelLazy: Lazy<MyActivityListViewModel> = viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listType = arguments?.getInt("listType") ?: 0
        userCacheManager = UserCacheManager(requireContext())
        binding = FragmentMyActivityListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.tvLoadMore.setOnClickListener(ReviseClickListener(this, 4))
        // the first page comes the way every next one does
        binding!!.tvLoadMore.performClick()
    }

    fun viewData(contents: ArrayList<Content>) = addRows(contents)

    fun showRated(contents: ArrayList<Content>) = addRows(contents)

    /** The page shown last: each click observes again, and each observer is handed the same page. */
    private var lastPage: ArrayList<Content>? = null

    private fun addRows(contents: ArrayList<Content>) {
        val binding = binding ?: return
        if (contents === lastPage) return
        lastPage = contents
        binding.progressBar.visibility = View.GONE
        for (content in contents) {
            binding.llItems.addView(TextView(requireContext()).apply { text = content.title })
        }
        binding.tvLoadMore.visibility = if (contents.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
