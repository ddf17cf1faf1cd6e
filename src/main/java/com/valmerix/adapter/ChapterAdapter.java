/*
 * Shows each chapter name in an item_option TextView whose selected state mirrors the chapter's
 * own flag. A tap flips that flag in the shared list, rebinds the row and only then calls the
 * listener, so the listener sees the new state when it reads the list.
 */
package com.valmerix.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.ChapterItem;

import java.util.ArrayList;

/** A course's chapters to pick for a test: a tap ticks or unticks one and tells the listener. */
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told of each tick or untick, with the chapter's position. */
    public interface ItemClickListener {
        void onChapterClick(int position);
    }

    private final ArrayList<ChapterItem> chapters;
    private final ItemClickListener listener;

    public ChapterAdapter(ArrayList<ChapterItem> chapters, ItemClickListener listener) {
        this.chapters = chapters;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChapterItem chapter = chapters.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(chapter.getChapterName());
        row.setSelected(chapter.isSelected());
        row.setOnClickListener(v -> {
            // Uses the position at tap time rather than the bound one, so changes that shift rows
            // are respected; for example, an unticked chapter at 2 becomes selected and row 2
            // rebinds.
            int at = holder.getAdapterPosition();
            chapters.get(at).setSelected(!chapters.get(at).isSelected());
            notifyItemChanged(at);
            listener.onChapterClick(at);
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }
}
