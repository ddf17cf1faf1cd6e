/*
 * Shows sub-category names and keeps one selected index. A tap stores the tapped position and
 * rebinds every row so only that row is marked. It then passes the id, position, name and the
 * "sub" tag to the callback.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.datamodels.Category;

import java.util.ArrayList;

/** The sub-categories of a main category, a name a row; the picked one is marked and goes to the callback. */
public class SubCategoryAdapter extends RecyclerView.Adapter<RowViewHolder> {
    /**
     * -1 matches no row, so nothing shows as selected until the first tap.
     */
    public int selectedPosition = -1;
    private final ArrayList<Category> categories;
    private final CategoryClickCallback callback;

    public SubCategoryAdapter(ArrayList<Category> categories, Context context, CategoryClickCallback callback) {
        this.categories = categories;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.title.setText(category.getName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            // Runs before the callback, so the list already shows the new selection when the
            // callback reacts; the full rebind also unmarks the previously selected row.
            notifyDataSetChanged();
            callback.onCategoryClick(category.getId(), selectedPosition, category.getName(), "sub");
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
