/*
 * Shows each content's title with a post-to-class action. The action's click goes to
 * SaveContentMessageClickListener with the adapter and that content.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Content;

import java.util.ArrayList;

/** Documents the user can post to a class group, each with its post button. */
public class ContentAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public final Activity context;
    public final ArrayList<Content> contents;
    public final int classId;

    public ContentAdapter(Activity context, ArrayList<Content> contents, int classId) {
        this.context = context;
        this.contents = contents;
        this.classId = classId;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Content content = contents.get(position);
        holder.title.setText(content.getTitle());
        // Unlike ClassMessageAdapter, the label here is always the post text.
        RowViewHolder.show(holder.action, context.getString(R.string.post_to_class));
        // A new listener on each bind ties the button to the row's current content, since holders
        // are reused.
        holder.action.setOnClickListener(new SaveContentMessageClickListener(this, content));
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
