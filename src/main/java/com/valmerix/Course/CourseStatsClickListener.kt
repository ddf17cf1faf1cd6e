package com.valmerix.Course

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.ChapterContentAdapter

/**
 * A course screen's header taps, one action number each: 0 selects the "All" filter of a course
 * section (every content shown again, locked ones too), 2 leaves the screen.
 */
class CourseStatsClickListener(private val activity: Activity, private val action: Int = 0) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.findViewById<View>(R.id.tvAll).isSelected = true
                activity.findViewById<View>(R.id.tvFree).isSelected = false
                val adapter = activity.findViewById<RecyclerView>(R.id.rvContent).adapter
                if (adapter is ChapterContentAdapter) {
                    adapter.isFreeFilter = false
                    adapter.notifyDataSetChanged()
                }
            }
            2 -> activity.finish()
        }
    }
}
