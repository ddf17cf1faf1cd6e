package com.valmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.ui.activities.NewCompProfileActivity;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * People who follow a user (apiType 1) or whom a user follows (apiType 2). Each row opens the
 * person's profile and offers follow; on one's own followers list a follower can also be removed.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {
    public Context context;
    public ArrayList<PeopleItem> people;
    public int apiType;
    /** The list is another user's, so no follower can be removed from it. */
    public boolean isFromOthersFollowing;
    public UserCacheManager userCacheManager;

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        PeopleItem person = people.get(position);
        holder.title.setText(person.getFullName());
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, NewCompProfileActivity.class).putExtra("user_id", person.getUserId())));
        boolean me = person.getUserId().equals(userCacheManager.getUserId());
        RowViewHolder.show(holder.followText, me ? "" : context.getString(person.isFollowing() ? R.string.following
                : person.isFollower() ? R.string.follow_back : R.string.follow));
        holder.followText.setTextColor(context.getResources().getColor(person.isFollowing() ? R.color.almost_black : R.color.red));
        holder.followText.setOnClickListener(new FollowClickListener(this, person, holder));
        RowViewHolder.show(holder.second, apiType == 1 && !isFromOthersFollowing ? context.getString(R.string.remove) : "");
        holder.second.setOnClickListener(new RemoveFollowerClickListener(this, person, holder));
    }

    @Override
    public int getItemCount() {
        return people.size();
    }

    /** A person's row; followText is its follow button. */
    public static class AnswerViewHolder extends RowViewHolder {
        public final android.widget.TextView followText;

        public AnswerViewHolder(ViewGroup parent) {
            super(parent);
            followText = action;
        }
    }
}
