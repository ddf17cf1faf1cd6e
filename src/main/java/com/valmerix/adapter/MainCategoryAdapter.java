package com.valmerix.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.CategoryClickCallback;
import com.valmerix.datamodels.Category;

import java.util.ArrayList;

/** The main categories, a name a row, as a grid (gridMode) or a strip with the picked one marked; a tap goes to the callback. */
public class MainCategoryAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public boolean gridMode;
    public RecyclerView.LayoutManager layoutManager;
    public CategoryClickCallback callback;
    public int selectedPosition = -1;
    public ArrayList<Category> categories;
    public Context context;
    /** The kind (wType) the callback is told a tapped category is: "main", or "child" for the child categories. */
    private final String wType;

    public MainCategoryAdapter() {
        this("main");
    }

    protected MainCategoryAdapter(String wType) {
        this.wType = wType;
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
        holder.itemView.setOnClickListener(v -> callback.onCategoryClick(category.getId(), holder.getAdapterPosition(),
                category.getName(), wType));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }
}
