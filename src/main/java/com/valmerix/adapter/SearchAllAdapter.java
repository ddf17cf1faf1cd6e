package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.SearchAllItem;
import com.valmerix.util.ContentNavigator;

import java.util.ArrayList;

/**
 * The wider search's rows: an optional header row ("All results", or the no-results text when
 * showEmptyView is set), then each course, test or doc/video with its kind; a course row opens the
 * course.
 */
public class SearchAllAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public boolean showEmptyView;
    /** Set when the list holds one row only (the partner store's card alone). */
    public boolean isSingleItem;
    private final String source;
    private final FragmentActivity activity;
    private final ArrayList<SearchAllItem> items;

    public SearchAllAdapter(String source, FragmentActivity activity, ArrayList<SearchAllItem> items, boolean noHeader) {
        this.source = source;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        SearchAllItem item = items.get(position);
        holder.itemView.setOnClickListener(null);
        if (item.isHeader()) {
            holder.title.setText(showEmptyView ? R.string.no_results_found_for : R.string.all_results);
            RowViewHolder.show(holder.subtitle, null);
            return;
        }
        holder.title.setText(item.getTitle());
        RowViewHolder.show(holder.subtitle, item.getType());
        if ("course".equals(item.getType())) {
            holder.itemView.setOnClickListener(v -> ContentNavigator.openCourse(activity, item.getId()));
        } else if ("package".equals(item.getType())) {
            holder.itemView.setOnClickListener(v -> activity.startActivity(new android.content.Intent(activity,
                    com.valmerix.payment.ui.PaymentBaseActivity.class).putExtra("bundleId", item.getId()).putExtra("courseId", "0")));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
