/*
 * Lists the titles of Content items in RowHolder rows. A tap gives an AttachDocumentListener this
 * adapter and the row's position. AttachDocumentCallback later reads both to find the title and
 * report it with the returned URL through linkListener.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Content;

import java.util.ArrayList;

/** The user's uploaded documents, which can be attached; a tap attaches one as a link. */
public class AttachmentAdapter extends RecyclerView.Adapter<RowHolder> {
    public final Activity activity;
    public final ArrayList<Content> attachments;
    /** Hears the link made for an attached document. */
    public final LinkListener linkListener;

    public AttachmentAdapter(Activity activity, ArrayList<Content> attachments, LinkListener linkListener) {
        this.activity = activity;
        this.attachments = attachments;
        this.linkListener = linkListener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(attachments.get(position).getTitle(), null, null);
        // The position is taken when the row is bound, and each rebind replaces the listener with
        // one holding the new position.
        holder.itemView.setOnClickListener(new AttachDocumentListener(this, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public interface LinkListener {
        void onLink(String title, String url);
    }
}
