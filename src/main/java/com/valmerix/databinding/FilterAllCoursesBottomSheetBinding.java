/*
 * Inflates the course filter sheet and binds its three radio buttons for all, Infinity and partner
 * courses; inflate takes a parent and an attach flag.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.valmerix.R;

/** The views of layout filter_all_courses_bottom_sheet: all, Infinity or partner courses. */
public final class FilterAllCoursesBottomSheetBinding {
    public final View root;
    public final RadioButton radioAllCourses;
    public final RadioButton radioInfinityCourses;
    public final RadioButton radioPartnerCourses;

    /**
     * The three radio buttons are bound separately. This class holds no group, so whether one
     * choice clears the others is not decided here.
     */
    private FilterAllCoursesBottomSheetBinding(View root) {
        this.root = root;
        radioAllCourses = root.findViewById(R.id.radioAllCourses);
        radioInfinityCourses = root.findViewById(R.id.radioInfinityCourses);
        radioPartnerCourses = root.findViewById(R.id.radioPartnerCourses);
    }

    public static FilterAllCoursesBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, inflate returns parent, which then becomes root, and the radio lookups
        // search all of parent.
        return new FilterAllCoursesBottomSheetBinding(
                inflater.inflate(R.layout.filter_all_courses_bottom_sheet, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
