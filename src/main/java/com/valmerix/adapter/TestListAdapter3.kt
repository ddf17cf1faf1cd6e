/*
 * Flattens chapters and their tests into one row list at construction and draws both kinds with
 * the same TextView holder, telling them apart by type at bind. Test rows open the quiz through
 * ContentNavigator.openQuiz with the test's id, title and course id.
 */
package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.datamodels.Test
import com.valmerix.util.ContentNavigator

/**
 * A course's tests grouped by chapter: each chapter's name, then its tests; a paid test is marked
 * locked. A tap opens the test's instructions.
 */
class TestListAdapter3(
    private val activity: Activity,
    private val groups: ArrayList<String>,
    private val testsByGroup: HashMap<String, ArrayList<Test>>?,
    private val bundleId: Int,
    private val preferences: SharedPreferences
) : RecyclerView.Adapter<TestListAdapter3.RowHolder>() {
    /** The rows in order: a chapter name (String) or a test. */
    private val rows = ArrayList<Any>()

    /**
     * Runs once, so later changes to groups or the map are not seen. With groups A and B, two
     * tests under A and none under B, the rows are A, test, test, B: four rows. A null map gives
     * headers only.
     */
    init {
        for (group in groups) {
            rows.add(group)
            rows.addAll(testsByGroup?.get(group).orEmpty())
        }
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context)
        text.setPadding(16, 16, 16, 16)
        return RowHolder(text)
    }

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        if (row is String) {
            holder.text.text = row
            holder.text.setTextColor(activity.getColor(R.color.colorPrimary))
            // All rows share one holder type, so without clearing the listener, a header reused
            // from a test row would still open that test.
            holder.text.setOnClickListener(null)
            return
        }
        val test = row as Test
        holder.text.text = if (test.isPaid) "${test.title} \uD83D\uDD12" else test.title
        holder.text.setTextColor(activity.getColor(R.color.black))
        holder.text.setOnClickListener {
            ContentNavigator.openQuiz(activity, test.id, test.title, test.courseId, "[]", 0, 4, "")
        }
    }
}
