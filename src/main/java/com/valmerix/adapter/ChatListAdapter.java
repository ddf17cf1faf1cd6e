package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ChatList;

import java.util.ArrayList;

/** Recommended people; only the first visibleCount rows show. */
public class ChatListAdapter extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<ChatList> people;
    private final ItemClickCallback callback;
    public int visibleCount;

    public ChatListAdapter(Activity activity, ArrayList<ChatList> people, ItemClickCallback callback) {
        this.people = people;
        this.callback = callback;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(people.get(position).getUserName(), null, null);
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return Math.min(visibleCount, people.size());
    }
}
