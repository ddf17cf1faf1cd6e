package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Content;

import java.util.ArrayList;

/** Contents, one title a row (a lock on those locked for the user); a tap hands the row's position and content on. */
public class ContentAdapter3 extends RecyclerView.Adapter<RowViewHolder> {
    /** A tap on a content: its position and the content. */
    public interface ContentClickListener {
        void onContentClick(int position, Object value);
    }

    private final ContentClickListener listener;
    private final ArrayList<Content> contents;

    public ContentAdapter3(FragmentActivity activity, ContentClickListener listener, ArrayList<Content> contents) {
        this.listener = listener;
        this.contents = contents;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Content content = contents.get(position);
        holder.title.setText(content.isLocked() ? content.getTitle() + " \uD83D\uDD12" : content.getTitle());
        RowViewHolder.show(holder.subtitle, content.getChapterName());
        holder.itemView.setOnClickListener(v -> listener.onContentClick(holder.getAdapterPosition(), content));
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
