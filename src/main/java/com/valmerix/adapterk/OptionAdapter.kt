package com.valmerix.adapterk

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemOptionBinding

/**
 * A list of options, one row each; a row's text forwards its click to the row (Course/
 * ActionClickListener2, 5). Nothing in these sources builds this list.
 */
class OptionAdapter(private val options: List<String>) : RecyclerView.Adapter<OptionAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemOptionBinding(TextView(parent.context)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.binding.itemLayout as TextView).text = options[position]
    }

    override fun getItemCount() = options.size
}
