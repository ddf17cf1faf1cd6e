/*
 * Lists class groups with a member count and appends one extra row, at index groups.size(), that
 * creates a class through CreateClassButtonListener. Tapping a group row starts ClassGroupActivity
 * with the group's id and name as extras.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.ClassGroup;
import com.valmerix.fragment.ClassGroupFragment;
import com.valmerix.leaderboardgroupchat.ClassGroupActivity;

import java.util.ArrayList;

/** The user's class groups, each opening its screen, and a last row that creates a new one. */
public class ClassGroupAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public final Activity context;
    public final ArrayList<ClassGroup> groups;
    public final ClassGroupFragment fragment;

    public ClassGroupAdapter(Activity context, ArrayList<ClassGroup> groups, ClassGroupFragment fragment) {
        this.context = context;
        this.groups = groups;
        this.fragment = fragment;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        // This is the extra row. Each branch sets its own title, subtitle and listener because
        // holders are reused between the two kinds of row.
        if (position == groups.size()) {
            holder.title.setText(R.string.new_class);
            RowViewHolder.show(holder.subtitle, "");
            holder.itemView.setOnClickListener(new CreateClassButtonListener(this));
            return;
        }
        ClassGroup group = groups.get(position);
        holder.title.setText(group.getClassName());
        // The member count both picks the plural form and fills it in; for example, 1 picks the
        // singular text and 5 the plural.
        RowViewHolder.show(holder.subtitle, context.getResources().getQuantityString(R.plurals.members, group.getMembers(), group.getMembers()));
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ClassGroupActivity.class)
                .putExtra("classId", group.getClassId()).putExtra("className", group.getClassName())));
    }

    @Override
    public int getItemCount() {
        // One more than the number of groups, for the create row, so an empty list still shows one
        // row.
        return groups.size() + 1;
    }
}
