/*
 * Shows each option string in an item_option TextView and marks the one at the public
 * selectedPosition as selected. Clicks go to the ItemClickCallback with the row's current
 * position. The adapter never changes selectedPosition itself, so the callback's owner must set it
 * and notify before the highlight moves.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;

import java.util.ArrayList;

/** A row of choices (question counts, time limits); the one at selectedPosition shows as chosen. */
public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedPosition;
    private final FragmentActivity activity;
    private final ItemClickCallback callback;
    private final ArrayList<String> options;

    public OptionAdapter(FragmentActivity activity, ItemClickCallback callback, ArrayList<String> options, boolean isTimeLimit) {
        this.activity = activity;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView option = (TextView) holder.itemView;
        option.setText(options.get(position));
        option.setSelected(position == selectedPosition);
        // The position is read at click time, so it stays right after rows move. It can be
        // NO_POSITION (-1) while the row is being removed.
        option.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
