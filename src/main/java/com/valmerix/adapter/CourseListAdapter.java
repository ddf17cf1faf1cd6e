package com.valmerix.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;

import java.util.ArrayList;

/** The rows of a course list, showing the first itemLimit courses only. */
public class CourseListAdapter extends CourseRowsAdapter {
    public int itemLimit = Integer.MAX_VALUE;
    private final ArrayList<Course> courses;

    public CourseListAdapter(FragmentActivity activity, ItemClickCallback callback, ArrayList<Course> courses) {
        super(courses, callback);
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        return Math.min(itemLimit, courses.size());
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
