/*
 * Binds each category's name into a RowViewHolder row, bolds the one at selectedIndex, and reports
 * taps with the row's position at tap time.
 */
package com.valmerix.adapter;

import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Category;

import java.util.ArrayList;

/** The categories of a search's filter sheet, the selected one in bold; a pick goes to the callback. */
public class CategoryAdapter extends RecyclerView.Adapter<RowViewHolder> {
    private final ArrayList<Category> categories;
    /**
     * Final, so the bold row never moves for this adapter's life; an index outside the list bolds
     * none.
     */
    private final int selectedIndex;
    private final ItemClickCallback callback;

    public CategoryAdapter(ArrayList<Category> categories, int selectedIndex, ItemClickCallback callback) {
        this.categories = categories;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.title.setText(categories.get(position).getName());
        // Setting NORMAL on the other rows matters because holders are reused: without it, a row
        // that once showed the bold item would stay bold.
        holder.title.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
