package com.valmerix.adapterk

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Plain stand-in for the course item list, which this source does not hold: only the row holder
 * whose position adapterk/ActionClickListener's row branch reads. Nothing in the app creates it.
 */
class CourseItemAdapter {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun d(): Int = bindingAdapterPosition
    }
}
