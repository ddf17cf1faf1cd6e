/*
 * Inflates fragment_course_list and finds, once, the courses section and its list, the view-more
 * row and its text, and the top-educators section and its list. This happens in the private
 * constructor that inflate calls.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** View binding of fragment_course_list. */
public final class FragmentCourseListBinding {
    public final LinearLayout rootView;
    public final LinearLayout coursesLayout;
    public final RecyclerView rvCourses;
    public final LinearLayout viewMoreLayout;
    public final TextView tvViewMore;
    public final LinearLayout llTopEducators;
    public final RecyclerView rvTopEducators;

    private FragmentCourseListBinding(View root) {
        // The cast throws ClassCastException unless the view handed in is a LinearLayout.
        rootView = (LinearLayout) root;
        coursesLayout = root.findViewById(R.id.coursesLayout);
        rvCourses = root.findViewById(R.id.rvCourses);
        viewMoreLayout = root.findViewById(R.id.viewMoreLayout);
        tvViewMore = root.findViewById(R.id.tvViewMore);
        llTopEducators = root.findViewById(R.id.llTopEducators);
        rvTopEducators = root.findViewById(R.id.rvTopEducators);
    }

    /**
     * With attach true, LayoutInflater.inflate returns parent instead of the new layout, so the
     * constructor then casts parent and searches from it. With false it gets the layout's own
     * root.
     */
    public static FragmentCourseListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentCourseListBinding(inflater.inflate(R.layout.fragment_course_list, parent, attach));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
