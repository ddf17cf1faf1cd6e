package com.valmerix.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.SavedDocVidListAdapter

/**
 * "View all" / "view more" taps, one action number a screen: 0 shows every saved item of the saved
 * list; 6 is the partner store's message strip, which leads to the plans.
 */
class ViewAllClickListener(private val target: Any, private val action: Int = 0) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val adapter = (target as Activity).findViewById<RecyclerView>(R.id.rvSavedList).adapter as SavedDocVidListAdapter
                adapter.showAll = true
                adapter.notifyDataSetChanged()
                v.visibility = View.GONE
            }
            6 -> com.valmerix.fragment.PlansClickSpan.openPlans((target as com.valmerix.fragment.PartnerStoreFragment).requireActivity(), "Store Watermark")
        }
    }
}
