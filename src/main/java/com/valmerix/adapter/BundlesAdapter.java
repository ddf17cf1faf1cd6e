package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.BundleItem;

import java.util.ArrayList;

/** Bundles of courses, each on its own colour, showing the first itemLimit; a tap goes to the callback. */
public class BundlesAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public int itemLimit = Integer.MAX_VALUE;
    /** The course search's names: the bundles shown, how many of them, and whether they came. */
    public int displayCount = Integer.MAX_VALUE;
    public boolean isLoaded;
    public ArrayList<BundleItem> bundleList;
    private final FragmentActivity activity;
    private final ItemClickCallback callback;

    public BundlesAdapter(FragmentActivity activity, ArrayList<BundleItem> bundles, ItemClickCallback callback) {
        this.activity = activity;
        this.bundleList = bundles;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        BundleItem bundle = bundleList.get(position);
        holder.title.setText(activity.getString(R.string.bundle_row, bundle.getBundleTitle(), bundle.getCourseCount(), bundle.getPrice()));
        holder.title.setTextColor(ContextCompat.getColor(activity, R.color.white));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, bundle.getColor()));
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return Math.min(Math.min(itemLimit, displayCount), bundleList.size());
    }

    /** The number of rows shown, under the name the partner store uses. */
    public int getMaxItems() {
        return itemLimit;
    }

    public void setMaxItems(int maxItems) {
        itemLimit = maxItems;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
