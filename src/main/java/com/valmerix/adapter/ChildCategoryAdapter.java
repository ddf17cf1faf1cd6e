package com.valmerix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.datamodels.Category;

import java.util.ArrayList;

/** The child categories of a sub-category, a name a row; a tap goes to the callback. */
public class ChildCategoryAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public CategoryClickCallback callback;
    public int selectedPosition = -1;
    public ArrayList<Category> categories;
    public Context context;

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.title.setText(category.getName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> callback.onCategoryClick(category.getId(), holder.getAdapterPosition(),
                category.getName(), "child"));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }
}
