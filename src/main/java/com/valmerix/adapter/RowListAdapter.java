/*
 * Base for ListView adapters whose subclasses fill a RowHolder in bind. getView either creates a
 * new row or reuses the holder stored on the recycled view.
 */
package com.valmerix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** A ListView adapter of item_discuss rows; only the first visibleCount rows show. */
public abstract class RowListAdapter<T> extends BaseAdapter {
    protected final ArrayList<T> items;
    public int visibleCount;

    protected RowListAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // visibleCount starts at 0, so nothing shows until the owner sets it.
        return Math.min(visibleCount, items.size());
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view carries its RowHolder as a tag, set on the next line, so findViewById
        // runs once per row.
        RowHolder holder = view == null ? RowHolder.create(parent) : (RowHolder) view.getTag();
        holder.itemView.setTag(holder);
        bind(holder, items.get(position));
        return holder.itemView;
    }

    protected abstract void bind(RowHolder holder, T item);
}
