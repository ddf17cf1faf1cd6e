package com.valmerix.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.datamodels.ChapterItem

/**
 * A course's chapters, each with its contents below it (locked ones marked); a tap opens a
 * document in the viewer and anything else in the content screen. The callers pass whether the
 * list is of documents (else videos), the course's bundle id, whether the first content is locked
 * and whether the "Free" filter is on.
 */
class ChapterContentAdapter(
    private val firebaseAnalytics: FirebaseAnalytics?,
    private val isDocument: Boolean,
    private val activity: FragmentActivity?,
    private val chapters: ArrayList<ChapterItem>,
    bundleId: Int,
    private val categoryId: String?,
    private val categoryName: String?,
    isFirstContentLocked: Boolean,
    showLocked: Boolean,
) : RecyclerView.Adapter<ChapterContentAdapter.ChapterHolder>() {

    /** With the "Free" filter on, only the contents that are open show. */
    var isFreeFilter = showLocked

    class ChapterHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    /** The rows from start to end (both included) were appended. */
    fun i(start: Int, end: Int) = notifyItemRangeInserted(start, end - start + 1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterHolder {
        val layout = LinearLayout(parent.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ChapterHolder(layout)
    }

    override fun getItemCount() = chapters.size

    override fun onBindViewHolder(holder: ChapterHolder, position: Int) {
        val chapter = chapters[position]
        val context = holder.layout.context
        holder.layout.removeAllViews()
        val header = TextView(context)
        header.text = chapter.chapterName
        header.setTextColor(context.getColor(R.color.colorPrimary))
        holder.layout.addView(header)
        for (content in chapter.contentList.filter { !isFreeFilter || !it.isLocked }) {
            val row = TextView(context)
            row.text = if (content.isLocked) "${content.title} \uD83D\uDD12" else content.title
            row.setPadding(32, 12, 0, 12)
            row.setOnClickListener {
                firebaseAnalytics?.logEvent(if (isDocument) "ChapterDoc_click" else "ChapterVideo_click", null)
                val doc = content.type.equals("t", true) || content.type.equals("p", true)
                activity?.startActivity(Intent(activity, if (doc) DocViewerActivity::class.java else ContentDisplayActivity::class.java)
                    .putExtra("conId", content.conId)
                    .putExtra("contentType", content.type)
                    .putExtra("CAT_ID", categoryId)
                    .putExtra("CAT_NAME", categoryName))
            }
            holder.layout.addView(row)
        }
    }
}
