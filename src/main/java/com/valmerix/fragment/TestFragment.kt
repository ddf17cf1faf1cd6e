/*
 * Holds a course's tests and an adapter that lists their titles, one TextView per row. The adapter
 * can narrow the rows by attempt state through Android's Filter.
 */
package com.valmerix.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.FragmentTestBinding
import com.valmerix.datamodels.Test
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A course's tests with the Attempted filter (Course/ActionClickListener2, 7). Nothing in these
 * sources shows this page; it holds what that branch reads.
 */
class TestFragment : Fragment() {
    lateinit var binding: FragmentTestBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var testList: List<Test> = ArrayList()
    val testAdapter = TestAdapter()

    /** The tests' titles; filtering with "1" keeps the attempted ones. */
    class TestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
        // The list currently displayed. Filter results also go through setList, so each filter
        // runs over the list shown before it.
        private var shown: List<Test> = ArrayList()

        fun setList(list: List<Test>) {
            shown = list
            notifyDataSetChanged()
        }

        override fun getFilter(): Filter = object : Filter() {
            // Key "1" keeps tests with attemptDate above 0. Any other key, including null (whose
            // toString is "null"), keeps those with 0 or below. Runs on Filter's worker thread.
            override fun performFiltering(key: CharSequence?): FilterResults =
                FilterResults().apply { values = shown.filter { (it.attemptDate > 0) == (key.toString() == "1") } }

            // Runs on the main thread. The cast holds because performFiltering always stores a
            // List<Test>.
            @Suppress("UNCHECKED_CAST")
            override fun publishResults(key: CharSequence?, results: FilterResults) = setList(results.values as List<Test>)
        }

        // Rows are bare TextViews, so no layout or holder subclass is needed.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = shown[position].title
        }

        override fun getItemCount() = shown.size
    }
}
