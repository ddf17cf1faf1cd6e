/*
 * Shows each bundle title in a plain padded TextView. The row at selectedPosition gets the primary
 * colour with white text, and the rest are white with dark text. A tap only reports the tap-time
 * position to the callback; the adapter never changes selectedPosition itself, so the caller must
 * set it and rebind for the highlight to move.
 */
package com.valmerix.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ViewMorePlansModel;

import java.util.List;

/** The plan screen's bundles, a row each; the selected one is highlighted. */
public class BundleCourseAdapter extends RecyclerView.Adapter<BundleCourseAdapter.Holder> {
    private final List<ViewMorePlansModel.Filterforcourse> bundles;
    private final ItemClickCallback callback;
    /**
     * Starts at 0, so the first row is highlighted until a caller sets it.
     */
    public int selectedPosition;

    public BundleCourseAdapter(List<ViewMorePlansModel.Filterforcourse> bundles, ItemClickCallback callback) {
        this.bundles = bundles;
        this.callback = callback;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(16, 16, 16, 16);
        Holder holder = new Holder(row);
        // Set once per holder and reads the position when tapped, so a recycled row reports where
        // it sits now.
        row.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(bundles.get(position).getBundleTitle());
        row.setSelected(position == selectedPosition);
        row.setBackgroundColor(ContextCompat.getColor(row.getContext(), position == selectedPosition ? R.color.colorPrimary : R.color.white));
        row.setTextColor(ContextCompat.getColor(row.getContext(), position == selectedPosition ? R.color.white : R.color.almost_black));
    }

    @Override
    public int getItemCount() {
        return bundles.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView row) {
            super(row);
        }
    }
}
