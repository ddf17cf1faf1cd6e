/*
 * Shows the user's enrolled courses, each row inflated from item_enrolled_course with a cover
 * image, title and progress bar. Covers load through Picasso with a placeholder. Taps send the
 * row's current position to the callback, which must not be null. A null course list gives no
 * rows.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The user's enrolled courses: cover, title and progress; a tap goes to the callback. */
public class EnrolledCourseAdapter extends RecyclerView.Adapter<EnrolledCourseAdapter.Holder> {
    private final ArrayList<Course> courses;
    private final ItemClickCallback callback;

    public EnrolledCourseAdapter(ArrayList<Course> courses, ItemClickCallback callback) {
        this.courses = courses;
        this.callback = callback;
    }

    public EnrolledCourseAdapter(Activity activity, ItemClickCallback callback, ArrayList<Course> courses) {
        this(courses, callback);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enrolled_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Course course = courses.get(position);
        holder.title.setText(course.getTitle());
        // The course's progress is set as is, against the bar's max from the layout; a
        // ProgressBar's default max is 100.
        holder.progress.setProgress(course.getProgress());
        // Picasso shows no_image_icon until the image arrives. Loading into the same ImageView
        // replaces its earlier request, so a recycled row does not end up with an old cover.
        Picasso.get().load(course.getImageUrl()).placeholder(R.drawable.no_image_icon).into(holder.image);
        holder.itemView.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so onBindViewHolder is never called and never reads the
        // list.
        return courses == null ? 0 : courses.size();
    }

    /**
     * Finds the three views once per inflated row, so binding only sets values.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final ProgressBar progress;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivCourseImage);
            title = view.findViewById(R.id.tvTitle);
            progress = view.findViewById(R.id.pbCourseProgress);
        }
    }
}
