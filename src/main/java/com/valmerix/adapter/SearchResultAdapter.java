/*
 * Lists people from a search in chat-style rows, reusing ChatListAdapter's holder and the
 * item_chat binding. Each bind sets the name and picks the follow label from the person's state.
 * It then wires two taps: the label goes to a new SearchFollowClickListener given this adapter,
 * the person and the label view, and the row opens the person's profile through ContentNavigator.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ItemChatBinding;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** People found by a search, each with a follow button; a row opens the person's profile. */
public class SearchResultAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {
    public final Context context;
    public final UserCacheManager userCacheManager;
    private final ArrayList<PeopleItem> people;

    public SearchResultAdapter(Context context, ArrayList<PeopleItem> people) {
        this.context = context;
        this.people = people;
        userCacheManager = new UserCacheManager(context);
    }

    @Override
    public ChatListAdapter.ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatListAdapter.ChatHolder(ItemChatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ChatListAdapter.ChatHolder holder, int position) {
        PeopleItem person = people.get(position);
        holder.binding.tvRowTitle.setText(person.getFullName());
        // Following wins over follower, so a person with both flags shows the following label and
        // one with neither shows follow.
        holder.binding.followText.setText(person.isFollowing() ? R.string.following
                : person.isFollower() ? R.string.follow_back : R.string.follow);
        holder.binding.followText.setOnClickListener(new SearchFollowClickListener(this, person, holder.binding.followText));
        // The cast needs the adapter to have been built with an Activity context; any other
        // context throws on tap.
        holder.itemView.setOnClickListener(v -> ContentNavigator.openProfile((Activity) context, person.getUserId()));
    }

    @Override
    public int getItemCount() {
        return people.size();
    }
}
