/*
 * Lists test names for filtering and takes bold from each item's own selected flag, so the caller
 * changes selection on the items and then notifies. Taps pass the current position to listener.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.TestItem;

import java.util.ArrayList;

/** The tests of the discussions filter; the selected one stands in bold. */
public class TestFilterAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * No constructor sets these fields, so tests and listener must be assigned before the list
     * counts or binds rows; otherwise the calls throw NullPointerException.
     */
    public Context context;
    public ArrayList<TestItem> tests;
    public boolean isPurchased;
    public ItemClickCallback listener;

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        TestItem test = tests.get(position);
        holder.show(test.getTestName(), null, null);
        holder.title.setTypeface(null, test.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
