/*
 * Binds course names into plain TextView rows and caps the row count at visibleItemCount. A change
 * to visibleItemCount shows more or fewer rows only after the adapter is notified of a change.
 */
package com.valmerix.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of course names that shows the first visibleItemCount of them. */
class VerticalCourseAdapter(private val courses: List<String>, var visibleItemCount: Int) :
    RecyclerView.Adapter<VerticalCourseAdapter.ViewHolder>() {
    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = courses[position]
    }

    /**
     * Example: visibleItemCount 3 with 10 courses gives 3 rows, and 5 with 2 courses gives 2.
     */
    override fun getItemCount(): Int = minOf(visibleItemCount, courses.size)
}
