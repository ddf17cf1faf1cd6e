/*
 * Shows names as RowHolder titles with one row in bold. selectedPosition starts at 0, so the first
 * row is bold until the caller changes it and notifies. Rows take no taps here.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Test names with the selected one in bold. */
public class TestListAdapter2 extends RecyclerView.Adapter<RowHolder> {
    private final ArrayList<String> names;
    public int selectedIndex = 0;
    public int selectedPosition = 0;

    public TestListAdapter2(Activity activity, ArrayList<String> names, boolean selectable) {
        this.names = names;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.show(names.get(position), null, null);
        // Every bind sets the typeface, so a recycled row loses the bold once it no longer
        // matches.
        holder.title.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
