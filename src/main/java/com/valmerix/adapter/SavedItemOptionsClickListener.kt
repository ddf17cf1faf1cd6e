package com.valmerix.adapter

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.AnsweredQuestion

/** The options of a saved item: a menu whose one entry removes the item from the saved list. */
class SavedItemOptionsClickListener(
    @JvmField val content: AnsweredQuestion,
    @JvmField val holder: SavedContentHolder,
    val items: MutableList<*>,
    val adapter: RecyclerView.Adapter<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val menu = PopupMenu(holder.context, v)
        menu.menu.add(R.string.remove_from_my_list)
        menu.setOnMenuItemClickListener(RemoveFromSavedListClickListener(this))
        menu.show()
    }
}
