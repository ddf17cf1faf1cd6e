/*
 * Lists difficulty level names, one per row, and keeps the picked row in selectedPosition. A tap
 * stores that row's position, rebinds every row so only it is bold, then tells the callback.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

/** The difficulty levels; the picked one stands in bold. */
public class DifficultyLevelAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<String> levels;
    private final ItemClickCallback callback;
    /**
     * -1 means nothing is picked; any value outside 0 to size-1 leaves every row in normal type.
     */
    public int selectedPosition = -1;

    public DifficultyLevelAdapter(Activity activity, ArrayList<String> levels, ItemClickCallback callback) {
        this.levels = levels;
        this.callback = callback;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(levels.get(position), null, null);
        holder.title.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            // All rows are rebound because the previously bold row's position is not kept;
            // rebinding returns it to normal type.
            notifyDataSetChanged();
            callback.onItemClick(selectedPosition, v);
        });
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }
}
