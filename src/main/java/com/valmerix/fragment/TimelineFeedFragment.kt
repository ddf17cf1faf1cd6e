package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.RowHolder
import com.valmerix.databinding.FragmentTimelineFeedBinding
import com.valmerix.datamodels.CourseItem

/**
 * A course's timeline feed: the items shown, and the latest ones that a refresh
 * (androidx.compose.foundation.text.BranchingLambda, type 1) adds with the new-items banner.
 */
class TimelineFeedFragment : Fragment() {
    var binding: FragmentTimelineFeedBinding? = null
    var adapter: Adapter? = null
    val items = ArrayList<CourseItem>()
    val latestItems = ArrayList<CourseItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentTimelineFeedBinding.inflate(inflater, container, false)
        binding = viewBinding
        adapter = Adapter(items)
        viewBinding.rvTimeline.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvTimeline.adapter = adapter
        return viewBinding.root
    }

    /** The feed shows only when it holds items. */
    fun updateViews() {
        binding!!.rvTimeline.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Each item's course name; the last listSize rows are the latest ones. */
    class Adapter(private val items: List<CourseItem>) : RecyclerView.Adapter<RowHolder>() {
        var listSize = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder.create(parent)

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.show(items[position].courseName, null, if (position >= items.size - listSize) "New" else null)
        }

        override fun getItemCount(): Int = items.size
    }
}
