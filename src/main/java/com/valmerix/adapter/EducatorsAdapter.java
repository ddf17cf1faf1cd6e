package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Educator;

import java.util.ArrayList;

/** The rows of the top educators: a name and the number of courses made. */
public class EducatorsAdapter extends RecyclerView.Adapter<RowViewHolder> {
    public int itemLimit = Integer.MAX_VALUE;
    private final ArrayList<Educator> educators;

    public EducatorsAdapter(FragmentActivity activity, ArrayList<Educator> educators) {
        this.educators = educators;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Educator educator = educators.get(position);
        holder.title.setText(educator.getName());
        RowViewHolder.show(holder.subtitle, educator.getCoursesCount() + " courses");
    }

    @Override
    public int getItemCount() {
        return Math.min(itemLimit, educators.size());
    }

    /** The number of rows shown, under the name the partner store uses. */
    public int getMaxItems() {
        return itemLimit;
    }

    public void setMaxItems(int maxItems) {
        itemLimit = maxItems;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
