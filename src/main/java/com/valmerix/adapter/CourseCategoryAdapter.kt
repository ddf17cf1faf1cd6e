/*
 * Draws each category name in a padded TextView and colours the chip at selected with the primary
 * colour and white text. A tap moves selected to the tapped chip and rebinds every chip so the old
 * one turns white, then reports the position to the callback.
 */
package com.valmerix.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.CourseDictionary

/** A row of category chips; the chosen one is highlighted, a tap chooses it. */
class CourseCategoryAdapter(
    private val categories: List<CourseDictionary.UserCategoriesOfInterest>?,
    private var selected: Int,
    private val callback: ItemClickCallback
) : RecyclerView.Adapter<CourseCategoryAdapter.ChipHolder>() {

    class ChipHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val text = TextView(parent.context)
        text.setPadding(24, 12, 24, 12)
        return ChipHolder(text)
    }

    /**
     * A null list gives 0 items, so the non-null assertion in the bind runs only when the list
     * exists.
     */
    override fun getItemCount() = categories?.size ?: 0

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.text.text = categories!![position].categoryName
        holder.text.setBackgroundColor(holder.text.context.getColor(if (position == selected) R.color.colorPrimary else R.color.white))
        holder.text.setTextColor(holder.text.context.getColor(if (position == selected) R.color.white else R.color.black))
        holder.text.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            // For example, with selected at 0, tapping chip 3 sets selected to 3; after the full
            // rebind, chip 0 is white and chip 3 is highlighted.
            selected = position
            notifyDataSetChanged()
            callback.onItemClick(position, view)
        }
    }
}
