package com.valmerix.adapter

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.callback.ActionCallback
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.datamodels.AnsweredQuestion

/**
 * The recently saved documents and videos, the first three until "view more"; a tap opens one.
 * The host hides its sections when the list is empty.
 */
class SavedDocVidListAdapter(
    private val activity: Activity,
    private val items: ArrayList<AnsweredQuestion>?,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<SavedDocVidListAdapter.RowHolder>() {
    var callback: ActionCallback? = null
    var showAll = false

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The list changed: shown again, or the host's sections hidden when nothing is saved. */
    fun refresh() {
        if (items.isNullOrEmpty()) callback?.hideSections()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context)
        text.setPadding(16, 16, 16, 16)
        text.setTextColor(parent.context.getColor(R.color.black))
        return RowHolder(text)
    }

    override fun getItemCount() = if (showAll) items.orEmpty().size else minOf(3, items.orEmpty().size)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items!![position]
        val video = item.contentType == "v"
        holder.text.text = item.question
        holder.text.setOnClickListener {
            activity.startActivity(Intent(activity, if (video) ContentDisplayActivity::class.java else DocViewerActivity::class.java)
                .putExtra("conId", item.id.toLong())
                .putExtra("contentType", item.contentType))
        }
    }
}
