/*
 * Binds each study package's bundle title and a subtitle built from the plans_from string, and
 * forwards row taps to the callback with the tapped position.
 */
package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.StudyPackage;

import java.util.ArrayList;

/** Study packages: title, category and lowest price a row; a tap goes to the callback. */
public class StudyPackagesAdapter extends RecyclerView.Adapter<RowViewHolder> {
    private final FragmentActivity activity;
    private final ArrayList<StudyPackage> packages;
    private final ItemClickCallback callback;

    public StudyPackagesAdapter(FragmentActivity activity, ArrayList<StudyPackage> packages, ItemClickCallback callback) {
        this.activity = activity;
        this.packages = packages;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        StudyPackage item = packages.get(position);
        holder.title.setText(item.getBundleTitle());
        // plans_from takes the category name and the price. String.valueOf turns the price into
        // text, so no currency or rounding is applied here.
        RowViewHolder.show(holder.subtitle, activity.getString(R.string.plans_from, item.getCatName(), String.valueOf(item.getPrice())));
        // The position is read when the row is tapped, so it reflects moves since binding.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
