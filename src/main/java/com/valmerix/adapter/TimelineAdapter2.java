package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.AnsweredQuestion;

import java.util.ArrayList;

/**
 * A user's timeline: what was done, on what, and when, newest first. When the list is scrolled to
 * its end and more may come, loadMore runs once until the next page has arrived (isLoading).
 */
public class TimelineAdapter2 extends RecyclerView.Adapter<RowViewHolder> {
    public final Activity activity;
    public final ArrayList<AnsweredQuestion> items;
    public final String joiningDate;
    public final String userId;
    public final String viewerName;
    public boolean isLoading;
    /** The last page was full, so another may follow. */
    public boolean hasMore;
    public Runnable loadMore;

    public TimelineAdapter2(Activity activity, ArrayList<AnsweredQuestion> items, RecyclerView recyclerView,
            String joiningDate, String userId, String viewerName) {
        this.activity = activity;
        this.items = items;
        this.joiningDate = joiningDate;
        this.userId = userId;
        this.viewerName = viewerName;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (!isLoading && hasMore && loadMore != null
                        && manager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    isLoading = true;
                    loadMore.run();
                }
            }
        });
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        AnsweredQuestion item = items.get(position);
        holder.title.setText(item.getTitle());
        RowViewHolder.show(holder.subtitle, activity.getString(R.string.timeline_entry, item.getContentType(), item.getDate()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
