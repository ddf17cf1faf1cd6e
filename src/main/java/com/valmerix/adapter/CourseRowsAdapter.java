/*
 * Shows courses in a RecyclerView, one course name per RowViewHolder row. The list is held untyped
 * and each element is cast to Course only when bound, so an element of another type fails with a
 * ClassCastException at bind time. Taps report the row's position to the callback, if one was
 * given.
 */
package com.valmerix.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.List;

/** A list of courses, one name a row; a tap goes to the callback when there is one. */
public class CourseRowsAdapter extends RecyclerView.Adapter<RowViewHolder> {
    private final List<?> courses;
    private final ItemClickCallback callback;

    public CourseRowsAdapter(List<?> courses, ItemClickCallback callback) {
        this.courses = courses;
        this.callback = callback;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        holder.title.setText(((Course) courses.get(position)).getCourseName());
        if (callback != null) {
            // The position is read at tap time, so it stays right after rows move; it is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
