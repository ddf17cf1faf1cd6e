/*
 * Lists the content a search found in item_row rows, with the title and then the chapter name as
 * subtitle, which is hidden when null or empty. Rows have no click handling, and the activity
 * argument is not kept.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Content;

import java.util.ArrayList;

/** The docs and videos a search found: title, then the chapter they belong to. */
public class SearchContentAdapter extends RecyclerView.Adapter<RowViewHolder> {
    /**
     * Held by reference, so the caller's changes to the list show after it notifies the adapter.
     */
    private final ArrayList<Content> contents;

    public SearchContentAdapter(Activity activity, ArrayList<Content> contents) {
        this.contents = contents;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Content content = contents.get(position);
        holder.title.setText(content.getTitle());
        RowViewHolder.show(holder.subtitle, content.getChapterName());
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
