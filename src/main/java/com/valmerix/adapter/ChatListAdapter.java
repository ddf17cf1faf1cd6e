/*
 * Binds each person's name and a follow label taken from their status. It hands the follow button
 * to RecommendedFollowListener along with the adapter, the person and the holder, and it reports
 * row taps to the callback. Only up to visibleCount rows show.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemChatBinding;
import com.valmerix.datamodels.ChatList;

import java.util.ArrayList;

/** Recommended people, each with a follow button; only the first visibleCount rows show. */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {
    public final Activity activity;
    /** This adapter, under the name its row listeners use. */
    public final RecyclerView.Adapter<ChatHolder> listAdapter = this;
    private final ArrayList<ChatList> people;
    private final ItemClickCallback callback;
    /**
     * Starts at 0, so no rows show until a caller sets it; getItemCount caps a value above the
     * list size.
     */
    public int visibleCount;

    public ChatListAdapter(Activity activity, ArrayList<ChatList> people, ItemClickCallback callback) {
        this.activity = activity;
        this.people = people;
        this.callback = callback;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(ItemChatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatList person = people.get(position);
        holder.binding.tvRowTitle.setText(person.getUserName());
        // Only the string "1" means following; any other status, null included, shows the follow
        // label.
        holder.binding.followText.setText("1".equals(person.getFollowStatus()) ? R.string.following : R.string.follow);
        holder.binding.followText.setOnClickListener(new RecommendedFollowListener(this, person, holder));
        // Reads the position at tap time, so a recycled row reports where it sits now.
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        // For example, visibleCount 5 with 3 people gives 3 rows, and with 10 people it gives 5.
        return Math.min(visibleCount, people.size());
    }

    /** A recommended person's row. */
    public static final class ChatHolder extends RecyclerView.ViewHolder {
        public final ItemChatBinding binding;

        public ChatHolder(ItemChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
