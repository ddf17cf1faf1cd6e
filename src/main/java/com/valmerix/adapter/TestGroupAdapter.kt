package com.valmerix.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.Test

/**
 * The chapter picker: each chapter with its number of tests, the selected one marked; a pick
 * calls back with its position.
 */
class TestGroupAdapter(
    private val testsByGroup: HashMap<String, ArrayList<Test>>?,
    private val groups: ArrayList<String>,
    private val activity: Activity,
    private val selectedPosition: Int,
    private val onPick: (Int) -> Unit
) : RecyclerView.Adapter<TestGroupAdapter.RowHolder>() {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Called before the list is shown; the rows need nothing prepared. */
    fun r() {}

    /** Rebinds every row. */
    fun f() = notifyDataSetChanged()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context)
        text.setPadding(24, 24, 24, 24)
        return RowHolder(text)
    }

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val group = groups[position]
        holder.text.text = "$group (${testsByGroup?.get(group)?.size ?: 0})"
        holder.text.setTextColor(activity.getColor(if (position == selectedPosition) R.color.colorPrimary else R.color.black))
        holder.text.setOnClickListener { onPick(holder.bindingAdapterPosition) }
    }
}
