package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Educator;

import java.util.ArrayList;

/** The rows of the top educators: a name and the number of courses made. */
public class EducatorsAdapter extends RecyclerView.Adapter<RowViewHolder> {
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
        return educators.size();
    }
}
