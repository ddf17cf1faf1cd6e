/*
 * Shows the explore screen's courses by name, and marks each picked one with the "selected" label
 * through RowViewHolder.show. Taps pass the row's current position to the callback.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ExploreCategoryItem;

import java.util.ArrayList;

/** The explore screen's courses, a name a row, marked when picked to join; a tap goes to the callback. */
public class ExploreCategoryAdapter extends RecyclerView.Adapter<RowViewHolder> {
    private final Activity activity;
    private final ArrayList<ExploreCategoryItem> items;
    private final ItemClickCallback callback;

    public ExploreCategoryAdapter(Activity activity, ArrayList<ExploreCategoryItem> items, ItemClickCallback callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        ExploreCategoryItem item = items.get(position);
        holder.title.setText(item.course.getCourseName());
        // The label is passed on every bind, picked or not, because holders are recycled and each
        // row must reflect its own item.
        RowViewHolder.show(holder.action, item.selected ? activity.getString(R.string.selected) : null);
        // The callback gets only the position. After item.selected changes, the row must be
        // rebound for its mark to change.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
