package com.valmerix.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of a saved list: the item's title and its options button. */
class SavedContentHolder(row: LinearLayout, val title: TextView, val options: ImageView) : RecyclerView.ViewHolder(row) {
    @JvmField val context: Context = row.context
}
