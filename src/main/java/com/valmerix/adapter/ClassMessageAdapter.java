/*
 * Shows each post with its author under it and an action labelled for posting to the class. The
 * action's click goes to PostClassMessageClickListener with the adapter and that post.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.PeopleUser;

import java.util.ArrayList;

/** Posts in a class group, each with who wrote it and a button that posts it to the class. */
public class ClassMessageAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public final Activity context;
    public final ArrayList<PeopleUser> messages;
    public final int classId;
    /**
     * Fixed for each adapter; here it only picks the action label in the bind below.
     */
    public final boolean fromClass;

    public ClassMessageAdapter(Activity context, ArrayList<PeopleUser> messages, int classId, boolean fromClass) {
        this.context = context;
        this.messages = messages;
        this.classId = classId;
        this.fromClass = fromClass;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        PeopleUser message = messages.get(position);
        holder.title.setText(message.getPost());
        RowViewHolder.show(holder.subtitle, message.getUserName());
        // When fromClass is set, the label is the empty string instead of the post text, but the
        // listener below is still attached.
        RowViewHolder.show(holder.action, fromClass ? "" : context.getString(R.string.post_to_class));
        holder.action.setOnClickListener(new PostClassMessageClickListener(this, message));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
