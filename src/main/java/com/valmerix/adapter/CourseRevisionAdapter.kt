package com.valmerix.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.Course

/**
 * A header line, then one row a course; a tap calls back code 1 with the course's id, or code 2
 * for a course whose content is all locked for the user.
 */
class CourseRevisionAdapter(
    private val activity: FragmentActivity?,
    var courses: List<Course?>,
    private val header: String,
    private val callback: (Int, String?) -> Unit
) : RecyclerView.Adapter<CourseRevisionAdapter.RowHolder>() {
    var totalCount: Int = courses.size
    /** The most courses shown, as the saved list names it. */
    var maxCount: Int
        get() = totalCount
        set(value) {
            totalCount = value
        }
    private var itemCallback: com.valmerix.callback.ItemClickCallback? = null

    /** For callers that take the tapped course's position in the list. */
    constructor(activity: FragmentActivity?, courses: List<Course?>, header: String,
                itemCallback: com.valmerix.callback.ItemClickCallback) : this(activity, courses, header, { _, _ -> }) {
        this.itemCallback = itemCallback
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context)
        text.setPadding(16, 16, 16, 16)
        return RowHolder(text)
    }

    override fun getItemCount() = if (totalCount == 0) 0 else minOf(totalCount, courses.size) + 1

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (position == 0) {
            holder.text.text = header
            holder.text.setTextColor(holder.text.context.getColor(R.color.colorAccent))
            holder.text.setOnClickListener(null)
            return
        }
        val course = courses[position - 1]!!
        holder.text.text = if (course.isLocked) "${course.courseName} \uD83D\uDD12" else course.courseName
        holder.text.setTextColor(holder.text.context.getColor(R.color.black))
        holder.text.setOnClickListener {
            val listener = itemCallback
            if (listener != null) listener.onItemClick(holder.adapterPosition - 1, it)
            else callback(if (course.isLocked) 2 else 1, course.courseId)
        }
    }
}
