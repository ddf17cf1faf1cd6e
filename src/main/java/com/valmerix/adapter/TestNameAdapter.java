/*
 * Shows names as RowHolder titles and forwards taps to the callback with the current position.
 * Either of two indexes can make a row bold; both start at -1, which matches no row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

/** The tests to filter by; the selected one stands in bold. */
public class TestNameAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<String> names;
    private final ItemClickCallback callback;
    /**
     * Set by the caller, who must notify for the change to show.
     */
    public int selectedPosition = -1;
    /** The picked row of the marked-for-review picker, also shown in bold. */
    public int checkedPosition = -1;

    public TestNameAdapter(Activity activity, ArrayList<String> names, ItemClickCallback callback) {
        this.names = names;
        this.callback = callback;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(names.get(position), null, null);
        // Either index makes the row bold: selectedPosition 2 and checkedPosition 0 make rows 0
        // and 2 bold.
        holder.title.setTypeface(null, position == selectedPosition || position == checkedPosition ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
